package com.veldevia.bannerlordcraft;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.class_332;
import standin.Launcher;

/**
 * Starts the stand-in game with the mod, as the launcher does, and runs console commands,
 * returning what they printed. The mod registers its events once per JVM, so a test class
 * starts one Console (surefire gives each class its own JVM).
 */
public final class Console {
    public final Launcher launcher;

    private Console(Launcher launcher) {
        this.launcher = launcher;
    }

    public static Console start(Path runDir) {
        try {
            // Startup output goes through capture too, so the launcher's boot log is still echoed
            // to the real System.out once startup returns.
            return new Console(capture(() -> new Launcher(runDir)).result);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the commands in order and returns everything they printed. */
    public String run(String... commands) {
        return capture(() -> {
            for (String c : commands) launcher.run(c);
            return null;
        }).output;
    }

    /** How many times the open screen draws the full-screen background in one frame. */
    public long backgrounds() {
        // A fresh context on each call, so the count covers this one frame only.
        class_332 ctx = new class_332();
        launcher.client.field_1755.method_25394(ctx, -1, -1, 0f);
        // Only FILL draws from (0,0) to exactly the context's full width and height count. A
        // smaller fill does not.
        return ctx.getDrawn().stream().filter(d -> d.kind() == class_332.Kind.FILL && d.x1() == 0 && d.y1() == 0
                && d.x2() == ctx.method_51421() && d.y2() == ctx.getScaledWindowHeight()).count();
    }

    private record Captured<T>(T result, String output) {}

    private interface Action<T> {
        T call() throws Exception;
    }

    private static <T> Captured<T> capture(Action<T> action) {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush is on, so each println reaches the buffer before it is read.
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            T result = action.call();
            return new Captured<>(result, bytes.toString(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            // The real System.out is restored before echoing, so captured text still shows in the
            // test log. This also runs when the action throws.
            System.setOut(old);
            System.out.print(bytes.toString(StandardCharsets.UTF_8));
        }
    }
}
