/*
 * Draws a top-down map of the loaded terrain around a movable center point, overlaid with village
 * areas from ClientVillageState, a waypoint cross and a player marker. Panning, zooming, waypoint
 * setting and village actions sent to the server are handled here too. Rendering computes the map
 * rectangle, reuses or rebuilds a per-cell color cache sampled from the client world, then draws
 * the overlays and a hover tooltip on top. The view state (zoomIndex, centerX, centerZ) is shared
 * by drawing, the screen/world conversions and the input handlers, and any change to it forces a
 * cache rebuild on the next frame. Server requests are VillageActionC2SPayload objects carrying a
 * village id and an action string.
 */
package com.veldevia.bannerlordcraft.client.screen;

import com.veldevia.bannerlordcraft.client.ClientVillageState;
import com.veldevia.bannerlordcraft.net.VillageActionC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_332;
import net.minecraft.class_3620;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_638;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class MapScreen extends class_437 {
    /**
     * Insets of the map rectangle from the screen edges; the click handler recomputes the same
     * rectangle from these, so render and input agree on where the map is.
     */
    private static final int MARGIN = 24;
    private static final int TOP = 40;
    private static final int BOTTOM = 30;

    /**
     * Parallel tables indexed by zoomIndex: a cell covers ZOOM_BLOCKS blocks and is drawn
     * ZOOM_PIXELS pixels wide, giving 0.25, 0.5, 1, 2, 4, 8 and 16 blocks per pixel from index 0
     * to 6, so a higher index shows more world.
     */
    private static final int[] ZOOM_BLOCKS = {1, 1, 1, 2, 4, 8, 16};
    private static final int[] ZOOM_PIXELS = {4, 2, 1, 1, 1, 1, 1};
    private static final int DEFAULT_ZOOM = 2;

    /**
     * World block coordinates at the middle of the map rectangle.
     */
    private int zoomIndex = DEFAULT_ZOOM;
    private int centerX;
    private int centerZ;
    /** Partial blocks dragged that have not yet moved the view. */
    private double dragX;
    private double dragZ;

    /**
     * Cached ARGB color per map cell in row-major order; the cache fields record the grid size,
     * zoom and center it was built for.
     */
    private int[] colors = new int[0];
    private int cacheCols;
    private int cacheRows;
    private int cacheZoom = -1;
    /**
     * Integer.MIN_VALUE means no terrain has been built yet, which method_25426 uses to center on
     * the player only on the first setup.
     */
    private int cacheCenterX = Integer.MIN_VALUE;
    private int cacheCenterZ = Integer.MIN_VALUE;

    public MapScreen() {
        super(class_2561.method_43471("key.bannerlordcraft.map"));
    }

    private int blocksPerCell() {
        return ZOOM_BLOCKS[this.zoomIndex];
    }

    private int pixelsPerCell() {
        return ZOOM_PIXELS[this.zoomIndex];
    }

    private double blocksPerPixel() {
        return this.blocksPerCell() / (double) this.pixelsPerCell();
    }

    @Override
    protected void method_25426() {
        // If this runs again after terrain was drawn, the sentinel is gone and the view the user
        // panned to is kept.
        if (this.cacheCenterX == Integer.MIN_VALUE && this.field_22787 != null && this.field_22787.field_1724 != null) {
            this.centerX = (int) this.field_22787.field_1724.method_23317();
            this.centerZ = (int) this.field_22787.field_1724.method_23321();
        }
        // Taze koy/hedef bilgisini sunucudan al.
        ClientPlayNetworking.send(new VillageActionC2SPayload("", "sync"));

        // Buttons sit at height − 22, below the map's bottom edge at height − 30, so clicks on
        // them fall outside the map rectangle and reach the superclass handler.
        int cy = this.field_22790 - 22;
        // The "-" button raises the zoom index (more blocks per pixel, zooming out) and "+" lowers
        // it.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("-"), b -> this.setZoom(this.zoomIndex + 1))
                .method_46434(24, cy, 20, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("+"), b -> this.setZoom(this.zoomIndex - 1))
                .method_46434(48, cy, 20, 18).method_46431());
        // Re-centers on the player's current position truncated to whole blocks; the cache notices
        // the new center on the next frame.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.map.center"), b -> {
                    if (this.field_22787 != null && this.field_22787.field_1724 != null) {
                        this.centerX = (int) this.field_22787.field_1724.method_23317();
                        this.centerZ = (int) this.field_22787.field_1724.method_23321();
                    }
                })
                .method_46434(72, cy, 80, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.map.clear_waypoint"),
                        b -> ClientVillageState.clearWaypoint())
                .method_46434(156, cy, 74, 18).method_46431());
        // Asks the server for the nations view; the empty id means no particular village is
        // targeted.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.map.nations"),
                        b -> ClientPlayNetworking.send(new VillageActionC2SPayload("", "nations")))
                .method_46434(234, cy, 66, 18).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43471("bannerlordcraft.map.close"), b -> this.method_25419())
                .method_46434(this.field_22789 - MARGIN - 60, cy, 60, 18).method_46431());
    }

    private void setZoom(int value) {
        // Clamps to 0..6 so button presses or scrolling past either end leave the zoom at its
        // limit.
        this.zoomIndex = Math.max(0, Math.min(ZOOM_BLOCKS.length - 1, value));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The background is drawn first because method_25420 is overridden to do nothing and the
        // map must sit above it.
        super.method_25420(context, mouseX, mouseY, delta);
        int left = MARGIN;
        int top = TOP;
        int right = this.field_22789 - MARGIN;
        int bottom = this.field_22790 - BOTTOM;
        // w and h equal width − 48 and height − 70, the same values method_25402 derives.
        int w = right - left;
        int h = bottom - top;

        context.method_25294(left - 2, top - 2, right + 2, bottom + 2, 0xFF2B2B2B);

        // Layer order matters: terrain, then village areas, then the waypoint and finally the
        // player so the player marker is never hidden.
        this.drawTerrain(context, left, top, w, h);
        this.drawVillages(context, left, top, w, h);
        this.drawWaypoint(context, left, top, w, h);
        this.drawPlayer(context, left, top, w, h);

        context.method_25300(this.field_22793, "§6Ulus Haritasi", this.field_22789 / 2, 14, 0xFFFFFF);
        // At zoom indices 0 and 1 a block spans several pixels, otherwise a pixel spans several
        // blocks, so the label picks whichever ratio is a whole number.
        String scale = this.pixelsPerCell() > 1
                ? "1 blok = " + this.pixelsPerCell() + " piksel"
                : "1 piksel = " + this.blocksPerCell() + " blok";
        context.method_25303(this.field_22793, "§7Ölçek: " + scale, left, top - 14, 0xB0B0B0);

        String target = ClientVillageState.getWaypoint() == null ? "yok"
                : ClientVillageState.getWaypointName() + " ("
                + ClientVillageState.getWaypoint()[0] + ", " + ClientVillageState.getWaypoint()[1] + ")";
        context.method_25303(this.field_22793, "§7Hedef: §f" + target, left + 200, top - 14, 0xB0B0B0);
        context.method_25303(this.field_22793,
                "§8Sol tık: hedef/koy  |  Sağ tık: hedefi sil  |  Tekerlek: zoom  |  Yon tuslari: kaydır",
                left, bottom + 6, 0x909090);

        // Widgets are drawn after the map, and the tooltip after them so it stays on top.
        super.method_25394(context, mouseX, mouseY, delta);
        this.drawTooltip(context, mouseX, mouseY, left, top, w, h);
    }

    private void drawTerrain(class_332 context, int left, int top, int w, int h) {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) {
            return;
        }
        int zoom = this.pixelsPerCell();
        // Ceiling division so a partial last cell still covers the edge, e.g. w = 402 at 4 pixels
        // per cell gives 101 columns.
        int cols = (w + zoom - 1) / zoom;
        int rows = (h + zoom - 1) / zoom;

        // Any change of grid size, zoom or center rebuilds the whole cache; otherwise the same
        // colors are reused every frame without touching the world.
        if (this.colors.length != cols * rows
                || this.cacheCols != cols || this.cacheRows != rows
                || this.cacheZoom != this.zoomIndex
                || this.cacheCenterX != this.centerX || this.cacheCenterZ != this.centerZ) {
            this.buildCache(this.field_22787.field_1687, cols, rows);
        }

        // Satirlar icinde komsu ayni renkli hucreleri yatay olarak birlestir (hizli cizim).
        context.method_44379(left, top, left + w, top + h);
        for (int row = 0; row < rows; row++) {
            int y0 = top + row * zoom;
            int y1 = Math.min(top + h, y0 + zoom);
            int runStart = 0;
            // Each row starts a run at column 0 and extends it while the next cell has the same
            // color, so one rectangle is drawn per run instead of per cell.
            int runColor = this.colors[row * cols];
            for (int col = 1; col <= cols; col++) {
                // Past the last column the bitwise complement of runColor is used, which always
                // differs from it, forcing the final run of the row to be drawn.
                int color = col < cols ? this.colors[row * cols + col] : ~runColor;
                if (color != runColor) {
                    // The right edge is clamped to the map width because the last cell may stick
                    // out past it.
                    context.method_25294(left + runStart * zoom, y0, Math.min(left + w, left + col * zoom), y1, runColor);
                    runStart = col;
                    runColor = color;
                }
            }
        }
        context.method_44380();
    }

    /**
     * Rebuilds every cell color and records the parameters it was built for, so drawTerrain skips
     * rebuilding until one of them changes.
     */
    private void buildCache(class_638 world, int cols, int rows) {
        this.colors = new int[cols * rows];
        this.cacheCols = cols;
        this.cacheRows = rows;
        this.cacheZoom = this.zoomIndex;
        this.cacheCenterX = this.centerX;
        this.cacheCenterZ = this.centerZ;

        int blocks = this.blocksPerCell();
        // Yuksek zoom'da hucre icinde bir grid ornekle ve ort al.
        int samples = Math.min(blocks, 4);
        int step = Math.max(1, blocks / samples);
        class_2338.class_2339 pos = new class_2338.class_2339();

        for (int row = 0; row < rows; row++) {
            // Column cols / 2 and row rows / 2 map to the center block, matching how screenX and
            // screenY place overlays at the middle of the rectangle.
            int baseZ = this.centerZ + (row - rows / 2) * blocks;
            for (int col = 0; col < cols; col++) {
                int baseX = this.centerX + (col - cols / 2) * blocks;
                long sumR = 0, sumG = 0, sumB = 0;
                int counted = 0;
                for (int sz = 0; sz < samples; sz++) {
                    for (int sx = 0; sx < samples; sx++) {
                        int sampleColor = sampleColor(world, pos, baseX + sx * step, baseZ + sz * step);
                        // A result of 0 means no usable data (unloaded chunk, empty column, no map
                        // color or an exception) and is left out of the average.
                        if (sampleColor == 0) {
                            continue;
                        }
                        sumR += (sampleColor >> 16) & 0xFF;
                        sumG += (sampleColor >> 8) & 0xFF;
                        sumB += sampleColor & 0xFF;
                        counted++;
                    }
                }
                // If every sample was missing, the cell is drawn in a fixed dark grey.
                int color = 0xFF141414;
                if (counted > 0) {
                    // Channels are averaged separately and given full alpha, since sampleColor
                    // returns RGB with no alpha bits.
                    color = 0xFF000000
                            | (((int) (sumR / counted)) << 16)
                            | (((int) (sumG / counted)) << 8)
                            | ((int) (sumB / counted));
                }
                this.colors[row * cols + col] = color;
            }
        }
    }

    private int sampleColor(class_638 world, class_2338.class_2339 pos, int worldX, int worldZ) {
        try {
            // Only loaded chunks are read; worldX >> 4 is the chunk coordinate, which floors
            // correctly for negative blocks.
            if (!world.method_8393(worldX >> 4, worldZ >> 4)) {
                return 0;
            }
            pos.method_10103(worldX, 0, worldZ);
            class_2338 surface = world.method_8598(class_2902.class_2903.field_13202, pos);
            int surfaceY = surface.method_10264();
            // A surface at or just above the world's lowest Y means the column has nothing to
            // show.
            if (surfaceY <= world.method_31607() + 1) {
                return 0;
            }
            // The heightmap gives the first position above the surface, so the color comes from
            // the block one below it.
            class_2338 ground = surface.method_10074();
            class_2680 state = world.method_8320(ground);
            class_3620 mapColor = state.method_26205(world, ground);
            if (mapColor == null || mapColor == class_3620.field_16008) {
                return 0;
            }
            int rgb = mapColor.field_16011;

            // Golgelendirme: kuzey komsuyla yukseklik farki + yukseklik etkisi (rahat okunur olsun).
            pos.method_10103(worldX, 0, worldZ - 1);
            int northY = world.method_8598(class_2902.class_2903.field_13202, pos).method_10264();
            int diff = surfaceY - northY;
            // Terrain higher than its north neighbour is lightened and lower terrain darkened: a
            // rise of 1–2 blocks gives +14, more than 2 gives +26, and drops mirror this.
            int shade = diff > 0 ? (diff > 2 ? 26 : 14) : (diff < 0 ? (diff < -2 ? -26 : -14) : 0);
            // Height adds a clamped bias around Y 70, e.g. Y 100 gives +7 and Y 150 is capped at
            // +18, so the total shade stays within ±44 before water.
            shade += Math.max(-18, Math.min(18, (surfaceY - 70) / 4));

            if (!state.method_26227().method_15769()) {
                // Su: derinlige gore koyulastir.
                int depth = 0;
                // Counts consecutive fluid blocks below the surface block, up to 12, stopping at
                // the first non-fluid one; each block of depth darkens by 4, e.g. 5 deep gives
                // −20.
                for (int i = 1; i <= 12; i++) {
                    pos.method_10103(worldX, ground.method_10264() - i, worldZ);
                    if (!world.method_8320(pos).method_26227().method_15769()) {
                        depth = i;
                    } else {
                        break;
                    }
                }
                shade -= depth * 4;
            }
            return shade(rgb, shade);
        } catch (Throwable ignored) {
            return 0;
        }
    }

    /**
     * Adds the same amount to each channel and clamps to 0..255, e.g. (100, 200, 250) shaded by
     * +26 becomes (126, 226, 255); the result carries no alpha.
     */
    private static int shade(int rgb, int amount) {
        int r = Math.max(0, Math.min(255, ((rgb >> 16) & 0xFF) + amount));
        int g = Math.max(0, Math.min(255, ((rgb >> 8) & 0xFF) + amount));
        int b = Math.max(0, Math.min(255, (rgb & 0xFF) + amount));
        return (r << 16) | (g << 8) | b;
    }

    private int screenX(int left, int w, int worldX) {
        // World-to-screen: the offset from the center is divided by blocks per pixel, e.g. at zoom
        // index 0 a point 10 blocks east lands 40 pixels right of the middle.
        return left + w / 2 + (int) Math.round((worldX - this.centerX) / this.blocksPerPixel());
    }

    private int screenY(int top, int h, int worldZ) {
        return top + h / 2 + (int) Math.round((worldZ - this.centerZ) / this.blocksPerPixel());
    }

    private int worldX(int left, int w, double mouseX) {
        // Screen-to-world, the inverse of screenX: the pixel offset from the middle is multiplied
        // by blocks per pixel and rounded.
        return this.centerX + (int) Math.round((mouseX - left - w / 2.0) * this.blocksPerPixel());
    }

    private int worldZ(int top, int h, double mouseY) {
        return this.centerZ + (int) Math.round((mouseY - top - h / 2.0) * this.blocksPerPixel());
    }

    private String dimension() {
        // Identifier of the current world's dimension key, compared with each village's dimension
        // string; empty when there is no world.
        return this.field_22787 == null || this.field_22787.field_1687 == null ? ""
                : this.field_22787.field_1687.method_27983().method_29177().toString();
    }

    private void drawVillages(class_332 context, int left, int top, int w, int h) {
        String dimension = this.dimension();
        for (ClientVillageState.VillageInfo village : ClientVillageState.villages()) {
            if (!village.dimension().equals(dimension)) {
                continue;
            }
            int px = this.screenX(left, w, village.x());
            int py = this.screenY(top, h, village.z());
            // Village radius converted to pixels, with a minimum of 2 so small villages stay
            // visible when zoomed out.
            int r = Math.max(2, (int) (village.radius() / this.blocksPerPixel()));
            // Villages whose square lies entirely outside the map are skipped.
            if (px + r < left || px - r > left + w || py + r < top || py - r > top + h) {
                continue;
            }

            int baseColor = village.color() & 0xFFFFFF;
            // Alpha 0x50 makes the area translucent so terrain shows through; the marker uses the
            // same color fully opaque.
            int areaColor = 0x50000000 | baseColor;
            int markColor = 0xFF000000 | baseColor;

            context.method_25294(Math.max(left, px - r), Math.max(top, py - r),
                    Math.min(left + w, px + r), Math.min(top + h, py + r), areaColor);
            // A dark 8-pixel square behind a 6-pixel colored one gives the marker a 1-pixel
            // outline.
            context.method_25294(px - 4, py - 4, px + 4, py + 4, 0xFF101010);
            context.method_25294(px - 3, py - 3, px + 3, py + 3, markColor);

            String label;
            // The player's own villages show nation and level; other villages show only the nation
            // plus a star when a lord is present.
            if (village.mine()) {
                label = "§a" + village.name() + " §7[" + village.nation() + " - Sv" + village.level() + "]";
            } else {
                label = "§f" + village.name() + " §7[" + village.nation() + "]"
                        + (village.lord().isEmpty() ? "" : " §e★");
            }
            context.method_25303(this.field_22793, label, px + 7, py - 4, 0xFFFFFF);
        }
    }

    private void drawWaypoint(class_332 context, int left, int top, int w, int h) {
        int[] waypoint = ClientVillageState.getWaypoint();
        if (waypoint == null) {
            return;
        }
        int px = this.screenX(left, w, waypoint[0]);
        int py = this.screenY(top, h, waypoint[1]);
        // Belirgin altin hedef isareti.
        context.method_25294(px - 1, py - 8, px + 1, py + 8, 0xFFFFDD33);
        context.method_25294(px - 8, py - 1, px + 8, py + 1, 0xFFFFDD33);
    }

    private void drawPlayer(class_332 context, int left, int top, int w, int h) {
        if (this.field_22787 == null || this.field_22787.field_1724 == null) {
            return;
        }
        int px = this.screenX(left, w, (int) this.field_22787.field_1724.method_23317());
        int py = this.screenY(top, h, (int) this.field_22787.field_1724.method_23321());
        // Three nested squares (dark outline, blue, white core) centered on the player's block
        // position, truncated to whole blocks like the initial center.
        context.method_25294(px - 3, py - 3, px + 4, py + 4, 0xFF101010);
        context.method_25294(px - 2, py - 2, px + 3, py + 3, 0xFF3399FF);
        context.method_25294(px - 1, py - 1, px + 2, py + 2, 0xFFFFFFFF);
    }

    private void drawTooltip(class_332 context, int mouseX, int mouseY, int left, int top, int w, int h) {
        // The tooltip appears only while the cursor is inside the map rectangle.
        if (mouseX < left || mouseX > left + w || mouseY < top || mouseY > top + h) {
            return;
        }
        ClientVillageState.VillageInfo hovered = this.villageAt(left, top, w, h, mouseX, mouseY);
        if (hovered != null) {
            int y = mouseY - 6;
            context.method_25303(this.field_22793, "§f" + hovered.name() + " §7(" + hovered.nation() + ")",
                    mouseX + 10, y, 0xFFFFFF);
            // Headman, relation and lord lines are only shown for villages that are not the
            // player's own.
            if (!hovered.mine()) {
                context.method_25303(this.field_22793, "§7Muhtar: §f" + hovered.headman(),
                        mouseX + 10, y + 11, 0xFFFFFF);
                context.method_25303(this.field_22793, "§7İlişki: §f" + hovered.relation(),
                        mouseX + 10, y + 22, 0xFFFFFF);
                if (!hovered.lord().isEmpty()) {
                    context.method_25303(this.field_22793, "§e" + hovered.lord() + " burada",
                            mouseX + 10, y + 33, 0xFFFFFF);
                }
            }
        } else {
            // With no village under the cursor, the world X and Z under the cursor are shown
            // instead.
            context.method_25303(this.field_22793,
                    "§f" + this.worldX(left, w, mouseX) + ", " + this.worldZ(top, h, mouseY), mouseX + 8, mouseY - 10, 0xFFFFFF);
        }
    }

    /**
     * Returns the first village, in ClientVillageState order, whose marker center is within 6
     * pixels on both axes of the point, or null; only villages in the current dimension count.
     */
    private ClientVillageState.VillageInfo villageAt(int left, int top, int w, int h, double mouseX, double mouseY) {
        String dimension = this.dimension();
        for (ClientVillageState.VillageInfo village : ClientVillageState.villages()) {
            if (!village.dimension().equals(dimension)) {
                continue;
            }
            int px = this.screenX(left, w, village.x());
            int py = this.screenY(top, h, village.z());
            if (Math.abs(mouseX - px) <= 6 && Math.abs(mouseY - py) <= 6) {
                return village;
            }
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int left = MARGIN;
        int top = TOP;
        // Same rectangle as method_25394 computes, so click positions convert to the same world
        // coordinates the map shows.
        int w = this.field_22789 - MARGIN * 2;
        int h = this.field_22790 - BOTTOM - TOP;
        if (mouseX < left || mouseX > left + w || mouseY < top || mouseY > top + h) {
            // Clicks outside the map, including the buttons below it, go to the superclass.
            return super.method_25402(mouseX, mouseY, button);
        }
        if (button == 1) {
            // Sag tik: hedefi sil.
            ClientVillageState.clearWaypoint();
            return true;
        }
        if (button == 0) {
            // Left click on a village marker takes priority over placing a plain waypoint.
            ClientVillageState.VillageInfo hit = this.villageAt(left, top, w, h, mouseX, mouseY);
            if (hit != null) {
                // Own villages ask the server to open them; other villages get a waypoint and an
                // info request.
                if (hit.mine()) {
                    ClientPlayNetworking.send(new VillageActionC2SPayload(hit.id(), "open"));
                } else {
                    // Komsu koye hedef koy + bilgi paneli ac.
                    ClientVillageState.setWaypoint(hit.x(), hit.z(), hit.name());
                    ClientPlayNetworking.send(new VillageActionC2SPayload(hit.id(), "npc:info"));
                }
                return true;
            }
            // Empty map area sets a waypoint at the world block under the cursor.
            ClientVillageState.setWaypoint(this.worldX(left, w, mouseX), this.worldZ(top, h, mouseY), "Harita hedefi");
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button == 2) {
            // Dragging with the middle button moves the view opposite to the mouse. Partial blocks
            // add up until they make a whole one, so at 4 pixels per block four 1-pixel drags move
            // the view one block.
            this.dragX -= deltaX * this.blocksPerPixel();
            this.dragZ -= deltaY * this.blocksPerPixel();
            // The (int) cast truncates toward zero, so negative remainders stay negative and
            // accumulate the same way as positive ones.
            this.centerX += (int) this.dragX;
            this.centerZ += (int) this.dragZ;
            this.dragX -= (int) this.dragX;
            this.dragZ -= (int) this.dragZ;
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Scrolling up lowers the index (zoom in) and scrolling down raises it; the event is
        // always reported as handled.
        if (vertical > 0) {
            this.setZoom(this.zoomIndex - 1);
        } else if (vertical < 0) {
            this.setZoom(this.zoomIndex + 1);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // A press moves the view by 64 screen pixels' worth of blocks, e.g. 64 blocks at zoom
        // index 2 and 1024 at 16 blocks per pixel.
        int step = Math.max(8, (int) (64 * this.blocksPerPixel()));
        switch (keyCode) {
            case GLFW.GLFW_KEY_LEFT:
                this.centerX -= step;
                return true;
            case GLFW.GLFW_KEY_RIGHT:
                this.centerX += step;
                return true;
            case GLFW.GLFW_KEY_UP:
                this.centerZ -= step;
                return true;
            case GLFW.GLFW_KEY_DOWN:
                this.centerZ += step;
                return true;
            default:
                return super.method_25404(keyCode, scanCode, modifiers);
        }
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Drawn once, first, by method_25394; super.method_25394 would draw it again over the map.
    }

    /**
     * Harita acikken oyun durdurulmaz.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
