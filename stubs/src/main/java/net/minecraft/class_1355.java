// Stand-in for Minecraft's GoalSelector: starts, continues and stops goals by priority and controls (intermediary class_1355), for the launcher in stubs/.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class class_1355 {
    private static final class Entry {
        final int priority;
        final class_1352 goal;
        boolean running;

        Entry(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }

    private final List<Entry> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void method_6280(class_1352 goal) {
        for (Entry e : goals) if (e.goal == goal && e.running) e.goal.method_6270();
        goals.removeIf(e -> e.goal == goal);
    }

    public void tick() {
        List<Entry> snapshot = new ArrayList<>(goals);
        for (Entry e : snapshot) {
            if (e.running && !e.goal.method_6266()) stop(e);
        }
        for (Entry e : snapshot) {
            if (e.running || !goals.contains(e) || !canTakeControls(e) || !e.goal.method_6264()) continue;
            for (Entry other : goals) {
                if (other.running && shareControl(e, other)) stop(other);
            }
            e.running = true;
            e.goal.method_6269();
        }
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running) e.goal.method_6268();
        }
    }

    /** A goal may start when every control it needs is free or held by a stoppable goal of lower priority. */
    private boolean canTakeControls(Entry e) {
        for (Entry other : goals) {
            if (other.running && shareControl(e, other) && (other.priority <= e.priority || !other.goal.canStop())) return false;
        }
        return true;
    }

    private static boolean shareControl(Entry a, Entry b) {
        for (class_1352.class_4134 c : a.goal.getControls()) if (b.goal.getControls().contains(c)) return true;
        return false;
    }

    private static void stop(Entry e) {
        e.running = false;
        e.goal.method_6270();
    }
}
