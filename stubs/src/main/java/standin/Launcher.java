// Stand-in for the game that loads a Fabric mod: the stand-in's main and its console, for stubs/.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1838;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3730;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_476;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

/**
 * Does Fabric Loader's and the game's part: loads the mods named by fabric.mod.json on the
 * classpath, starts the server and joins "Player", then runs one console command a line.
 * Usage: Launcher [--run DIR] [COMMAND_FILE]; commands come from standard input without a file.
 */
public final class Launcher {
    public final MinecraftServer server;
    public final class_310 client = class_310.method_1551();
    public class_3222 player;
    private boolean stopped;

    public Launcher(Path runDir) throws Exception {
        FabricLoader.getInstance().setConfigDir(runDir.resolve("config"));
        List<JsonObject> mods = readModJsons();
        for (JsonObject mod : mods) FabricLoader.getInstance().getModIds().add(mod.get("id").getAsString());
        for (JsonObject mod : mods) for (String c : entrypoints(mod, "main")) ((ModInitializer) create(c)).onInitialize();
        for (JsonObject mod : mods) for (String c : entrypoints(mod, "client")) ((ClientModInitializer) create(c)).onInitializeClient();
        server = new MinecraftServer(runDir.resolve("world"));
        server.load();
        // Only SERVER_STARTED fires, after load has run; Fabric API also fires SERVER_STARTING
        // before the worlds are loaded.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        as("Player");
    }

    private static List<JsonObject> readModJsons() throws Exception {
        List<JsonObject> mods = new java.util.ArrayList<>();
        Enumeration<URL> urls = Launcher.class.getClassLoader().getResources("fabric.mod.json");
        while (urls.hasMoreElements()) {
            try (InputStream in = urls.nextElement().openStream()) {
                mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    private static List<String> entrypoints(JsonObject mod, String kind) {
        List<String> out = new java.util.ArrayList<>();
        JsonObject eps = mod.getAsJsonObject("entrypoints");
        if (eps != null && eps.has(kind)) for (JsonElement e : eps.getAsJsonArray(kind)) out.add(e.getAsString());
        return out;
    }

    private static Object create(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        Path run = Path.of("run");
        String file = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--run")) run = Path.of(args[++i]);
            else file = args[i];
        }
        Launcher launcher = new Launcher(run);
        try (Reader r = file == null ? new InputStreamReader(System.in, StandardCharsets.UTF_8)
                : Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8)) {
            BufferedReader in = new BufferedReader(r);
            for (String line; !launcher.stopped && (line = in.readLine()) != null; ) launcher.run(line);
        }
        if (!launcher.stopped) launcher.run("stop");
    }

    /** Runs one console command, echoing it first. */
    public void run(String line) {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) return;
        System.out.println("> " + line);
        if (player.isRemoved()) as(player.getGameName());
        String[] a = line.split("\\s+");
        try {
            command(a, line);
        } catch (RuntimeException e) {
            System.out.println("error: " + e);
        }
    }

    private void command(String[] a, String line) {
        class_3218 world = server.method_30002();
        if (player.isRemoved()) as(player.getGameName()); // he died: follow the respawned player
        switch (a[0]) {
            case "as" -> as(a[1]);
            case "spawn" -> {
                class_1299<?> type = class_7923.field_41177.method_63535(id(a[1]));
                class_1297 e = type == null ? null : type.method_5883(world, class_3730.COMMAND);
                if (e == null) throw new IllegalArgumentException("unknown entity " + a[1]);
                if (a.length >= 5) e.method_5808(d(a[2]), d(a[3]), d(a[4]), 0, 0);
                else e.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), 0, 0);
                world.method_8649(e);
                System.out.println("spawned " + type + " id " + e.method_5628());
            }
            case "give" -> {
                class_1792 item = class_7923.field_41178.method_63535(id(a[1]));
                if (item == class_1802.AIR) throw new IllegalArgumentException("unknown item " + a[1]);
                int count = a.length > 2 ? Integer.parseInt(a[2]) : 1;
                player.method_31548().method_7398(new class_1799(item, count));
                System.out.println("gave " + count + " " + item);
            }
            case "xp" -> player.method_7316(Integer.parseInt(a[1]));
            case "mode" -> player.setCreative(a[1].equals("creative"));
            case "lang" -> {
                player.setLanguage(a[1]);
                client.setLanguage(a[1]);
            }
            case "tp" -> player.method_24203(d(a[1]), d(a[2]), d(a[3]));
            case "look" -> {
                class_2338 pos = pos(a, 1);
                client.field_1765 = new class_3965(class_243.method_24953(pos), class_2350.UP, pos);
            }
            case "hold" -> player.method_31548().selectedSlot = Integer.parseInt(a[1]);
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    client.tick();
                }
            }
            case "use", "sneakuse" -> {
                class_1297 e = entity(a[1]);
                player.setSneaking(a[0].equals("sneakuse"));
                class_1269 r = UseEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, e, null);
                if (r == class_1269.field_5811) r = e.interact(player, class_1268.field_5808);
                player.setSneaking(false);
                System.out.println("use: " + r);
            }
            case "useon" -> {
                class_2338 pos = pos(a, 1);
                class_2350 face = a.length > 4 ? class_2350.valueOf(a[4].toUpperCase()) : class_2350.UP;
                class_3965 hit = new class_3965(class_243.method_24953(pos), face, pos);
                class_2680 state = world.method_8320(pos);
                // Fabric API's UseBlockCallback is not fired here, so a mod's block-use handler is
                // skipped; in the game that event runs before the block's own onUse and the held
                // item.
                class_1269 r = state.method_26204().onUse(state, world, pos, player, hit);
                class_1799 held = player.method_6047();
                if (r == class_1269.field_5811 && !held.method_7960()) {
                    r = held.method_7909().method_7884(new class_1838(world, player, class_1268.field_5808, held, hit));
                }
                System.out.println("useon: " + r);
            }
            case "attack" -> System.out.println("attack: " + (player.attack(entity(a[1])) ? "hit" : "no damage"));
            case "key" -> {
                class_304 key = KeyBindingHelper.find("key.bannerlordcraft." + a[1]);
                if (key == null) throw new IllegalArgumentException("no key binding " + a[1]);
                key.press();
                client.tick();
            }
            case "screen" -> printScreen();
            case "click" -> {
                class_339 w = widget(a[1]);
                System.out.println(w.click() ? "clicked " + label(w) : "not clicked: " + label(w) + " is inactive");
            }
            case "mouse" -> screen().method_25402(d(a[1]), d(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "scroll" -> screen().method_25401(d(a[1]), d(a[2]), 0, d(a[3])); // mouse wheel at X,Y: up > 0, down < 0
            case "type" -> ((class_342) widget(a[1])).method_1852(line.split("\\s+", 3).length > 2 ? line.split("\\s+", 3)[2] : "");
            case "close" -> screen().method_25419();
            case "move" -> ((class_476) screen()).moveStack(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
            case "hud" -> {
                class_332 ctx = new class_332();
                HudRenderCallback.EVENT.invoker().onHudRender(ctx, 0f);
                for (class_332.Drawn t : ctx.getTexts()) System.out.println("  " + strip(t.text()));
            }
            case "render" -> {
                class_1297 e = entity(a[1]);
                class_897<?, ?> r = EntityRendererRegistry.createRenderer(e.getType());
                class_2960 tex = r == null ? null : r.getTextureFor(e);
                if (tex == null) throw new IllegalStateException("no renderer for " + e.getType());
                boolean found = Launcher.class.getResource("/assets/" + tex.getNamespace() + "/" + tex.getPath()) != null;
                System.out.println("texture " + tex + (found ? " (found)" : " (missing)"));
            }
            case "inv" -> {
                class_1661 inv = player.method_31548();
                for (int i = 0; i < inv.method_5439(); i++) {
                    class_1799 s = inv.method_5438(i);
                    if (!s.method_7960()) System.out.println("  slot " + i + ": " + s);
                }
                System.out.println("  level " + player.field_7520 + ", " + (player.method_7337() ? "creative" : "survival")
                        + ", holding slot " + inv.selectedSlot);
            }
            case "entities" -> {
                double r = a.length > 1 ? d(a[1]) : 32;
                for (class_1297 e : world.getAllEntities()) {
                    if (e.isRemoved() || e == player || e.method_5858(player) > r * r) continue;
                    System.out.printf("  %d %s \"%s\" at %.1f %.1f %.1f%s%s%n", e.method_5628(), e.getType(), strip(e.getNameString()),
                            e.method_23317(), e.method_23318(), e.method_23321(),
                            e instanceof class_1309 l ? String.format(" health %.1f", l.method_6032()) : "",
                            e.method_5854() != null ? " riding " + e.method_5854().method_5628() : "");
                }
            }
            case "block" -> System.out.println("  " + world.method_8320(pos(a, 1)));
            case "stop" -> {
                // SERVER_STOPPED never fires after the save, whereas Fabric API fires it once the
                // server has shut down.
                ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
                server.save();
                stopped = true;
                System.out.println("saved, stopped");
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private void as(String name) {
        class_3222 p = server.method_3760().getPlayer(name);
        player = p != null ? p : server.joinPlayer(name);
        client.setPlayer(player);
    }

    private void printScreen() {
        class_437 s = screen();
        System.out.println("  " + s.getClass().getSimpleName() + ": " + strip(s.getTitle().getString()));
        List<class_339> widgets = s.getChildren();
        for (int i = 0; i < widgets.size(); i++) {
            class_339 w = widgets.get(i);
            if (w instanceof class_342 f) System.out.println("  [" + i + "] field \"" + f.method_1882() + "\"");
            else System.out.println("  [" + i + "] " + label(w) + (w.field_22763 ? "" : " (inactive)"));
        }
        class_332 ctx = new class_332();
        s.method_25394(ctx, -1, -1, 0f);
        for (class_332.Drawn t : ctx.getTexts()) System.out.println("  | " + strip(t.text()));
        if (s instanceof class_476 c) {
            var slots = c.getScreenHandler().slots;
            for (int i = 0; i < slots.size(); i++) {
                if (!slots.get(i).getStack().method_7960()) System.out.println("  slot " + i + ": " + slots.get(i).getStack());
            }
        }
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    private class_339 widget(String n) { return screen().getChildren().get(Integer.parseInt(n)); }

    private static String label(class_339 w) { return strip(w.getMessage().getString()); }

    private static String strip(String s) { return class_327.stripFormatting(s); }

    private class_1297 entity(String id) {
        class_1297 e = server.method_30002().method_8469(Integer.parseInt(id));
        if (e == null) throw new IllegalArgumentException("no entity " + id);
        return e;
    }

    private static class_2960 id(String s) { return s.contains(":") ? class_2960.method_60654(s) : class_2960.method_60656(s); }

    private static double d(String s) { return Double.parseDouble(s); }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }
}
