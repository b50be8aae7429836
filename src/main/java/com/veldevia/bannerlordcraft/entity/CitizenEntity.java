/*
 * Runs a village citizen entity. Its profession, variant, village id, owner, state and work
 * progress sit in tracked data entries, while the 27-slot inventory, timers and stay position go
 * through NBT save and load. On the server, each tick first steers movement by state, then counts
 * down and tries breeding with a nearby citizen of the same village. After that, producer
 * professions in the work state advance a work timer and either make items or build a house, and
 * only then add village tax. The static spawn method creates a citizen bound to a village and its
 * owner.
 */
package com.veldevia.bannerlordcraft.entity;

import com.veldevia.bannerlordcraft.i18n.Lang;
import com.veldevia.bannerlordcraft.net.OpenCitizenMenuS2CPayload;
import com.veldevia.bannerlordcraft.net.OpenTradeMenuS2CPayload;
import com.veldevia.bannerlordcraft.registry.ModEntities;
import com.veldevia.bannerlordcraft.village.Profession;
import com.veldevia.bannerlordcraft.village.Village;
import com.veldevia.bannerlordcraft.village.VillageBuilder;
import com.veldevia.bannerlordcraft.village.VillageCapacity;
import com.veldevia.bannerlordcraft.village.VillageManager;
import com.veldevia.bannerlordcraft.village.VillageStorage;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

/**
 * Köyün kalıcı vatandaşı. Özelliklerini izlenen varlık verisinde tutar (istemci
 * ismi için), envanterini ve durumunu NBT'ye kaydeder.
 *
 * - Sahibi sağ tıklarsa vatandaş menüsü, diğer oyuncular için ticaret menüsü açılır.
 * - Üretici mesleklerde periyodik olarak eşyasını üretir; envantere koymayı
 *   dener, yer yoksa köy deposuna aktarmayı dener.
 */
public class CitizenEntity extends class_1314 {
    /**
     * State codes are stored in the STATE tracked entry; any value other than STAY or FOLLOW falls
     * into the work branch of the tick switch.
     */
    public static final int STATE_WORK = 0;
    public static final int STATE_STAY = 1;
    public static final int STATE_FOLLOW = 2;

    /**
     * Counted in ticks of the work branch, so 1200 ticks pass between each treasury increment of
     * 1.
     */
    private static final int TAX_INTERVAL = 1200; // ~1 dk/vergi

    public static final int INVENTORY_SIZE = 27;

    /**
     * Each entry is registered against CitizenEntity.class, and method_5693 gives the defaults.
     * The getters read these entries, so client copies can show the name and state.
     */
    private static final class_2940<String> PROFESSION =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13326);
    private static final class_2940<String> VARIANT =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13326);
    private static final class_2940<String> VILLAGE_ID =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13326);
    private static final class_2940<Optional<UUID>> OWNER_UUID =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13313);
    private static final class_2940<Integer> STATE =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13327);
    private static final class_2940<Integer> PROGRESS =
        class_2945.method_12791(CitizenEntity.class, class_2943.field_13327);

    /**
     * BREED_COOLDOWN is in ticks; the food constants are minimum counts, so 3 bread or 12 crop
     * items are needed.
     */
    private static final int BREED_COOLDOWN = 6000; // 5 dk
    private static final int BREED_FOOD_BREAD = 3;
    private static final int BREED_FOOD_CROP = 12;

    /**
     * Lives only on this entity. method_5652 writes it to NBT, method_5749 reads it back, and
     * method_16078 empties it into drops.
     */
    private final class_1277 inventory = new class_1277(INVENTORY_SIZE);
    /**
     * Counts up toward the profession's interval. setProfession and setVariant reset it, so
     * changing jobs restarts the cycle.
     */
    private int workTimer = 0;
    private int taxTimer = 0;
    /**
     * Counts down once per server tick. Breeding is tried only after it reaches 0.
     */
    private int breedCooldown = 600; // yeni varlıklar 30 sn sonra uygun
    @Nullable
    private class_2338 stayPos;

    public CitizenEntity(class_1299<? extends class_1314> type, class_1937 level) {
        super(type, level);
        this.method_5971();
        this.method_5952(false);
    }

    public static class_5132.class_5133 createCitizenAttributes() {
        return class_1308.method_26828()
            .method_26868(class_5134.field_23716, 20.0)
            .method_26868(class_5134.field_23719, 0.32)
            .method_26868(class_5134.field_23717, 24.0);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        builder.method_56912(PROFESSION, Profession.NONE.getId());
        builder.method_56912(VARIANT, "");
        builder.method_56912(VILLAGE_ID, "");
        builder.method_56912(OWNER_UUID, Optional.empty());
        builder.method_56912(STATE, STATE_WORK);
        builder.method_56912(PROGRESS, 0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(0, new class_1347(this));
        // The goal at priority 5 is gated on STATE_WORK both when starting and when continuing, so
        // switching to STAY or FOLLOW also ends it mid-run.
        this.field_6201.method_6277(5, new class_1394(this, 0.6) {
            @Override
            public boolean method_6264() {
                return CitizenEntity.this.getState() == STATE_WORK && super.method_6264();
            }

            @Override
            public boolean method_6266() {
                return CitizenEntity.this.getState() == STATE_WORK && super.method_6266();
            }
        });
        this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 8.0f));
        this.field_6201.method_6277(7, new class_1376(this));
    }

    // --- Durum erişimcileri (istemci tarafında da güvenli) ---

    public Profession getProfession() {
        // Maps the stored id string back through Profession.byId, so the value reflects whatever
        // id the tracked entry holds.
        return Profession.byId(this.field_6011.method_12789(PROFESSION));
    }

    public void setProfession(Profession profession) {
        this.field_6011.method_12778(PROFESSION, profession.getId());
        // A profession with variants starts on its first variant; others get the empty string,
        // which updateDisplayName then ignores.
        this.field_6011.method_12778(VARIANT, profession.hasVariants() ? profession.getVariants().get(0).id() : "");
        // Resetting here makes progress restart from 0 under the new job's interval.
        this.workTimer = 0;
        updateDisplayName();
    }

    public String getVariant() {
        return this.field_6011.method_12789(VARIANT);
    }

    public void setVariant(String variantId) {
        this.field_6011.method_12778(VARIANT, variantId);
        this.workTimer = 0;
        updateDisplayName();
    }

    public String getVillageId() {
        return this.field_6011.method_12789(VILLAGE_ID);
    }

    public void setVillageId(String villageId) {
        this.field_6011.method_12778(VILLAGE_ID, villageId);
    }

    @Nullable
    public Village getVillage() {
        return VillageManager.byId(getVillageId());
    }

    @Nullable
    public UUID getOwnerUuid() {
        // An empty Optional becomes null, so callers must check before using the owner.
        return this.field_6011.method_12789(OWNER_UUID).orElse(null);
    }

    public void setOwnerUuid(@Nullable UUID uuid) {
        this.field_6011.method_12778(OWNER_UUID, Optional.ofNullable(uuid));
    }

    public boolean isOwner(class_1657 player) {
        UUID owner = getOwnerUuid();
        // Always false when no owner is set, so an unowned citizen always opens the trade menu.
        return owner != null && owner.equals(player.method_5667());
    }

    public int getState() {
        return this.field_6011.method_12789(STATE);
    }

    public void setState(int state) {
        this.field_6011.method_12778(STATE, state);
        // Only STAY captures a position. For STAY the current block becomes stayPos and the
        // current path is dropped; other states leave stayPos as it was.
        if (state == STATE_STAY) {
            this.stayPos = method_24515();
            this.method_5942().method_6340();
        }
    }

    public int getProgress() {
        return this.field_6011.method_12789(PROGRESS);
    }

    public class_1277 getInventory() {
        return inventory;
    }

    private void updateDisplayName() {
        Profession profession = getProfession();
        String variantSuffix = "";
        if (profession.hasVariants()) {
            // An unknown variant id gives null, and the name then shows the profession alone with
            // no suffix.
            Profession.Variant variant = profession.variantById(getVariant());
            if (variant != null) {
                variantSuffix = " (" + variant.displayName() + ")";
            }
        }
        // The section-sign codes colour the name: gray for NONE, green for any other profession.
        this.method_5665(class_2561.method_43470(profession == Profession.NONE
            ? "§7Vatandas"
            : "§a" + profession.getDisplayName() + variantSuffix));
        this.method_5880(true);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only on a server level; client copies do only the base tick.
        if (!(this.method_37908() instanceof class_3218 serverLevel)) return;
        // Looked up once per tick by id and may be null when the id matches no village. Null
        // disables the return-to-village steering, breeding attempts and tax, but production still
        // runs.
        Village village = getVillage();

        // Durum davranışı (sunucu otoritesi hareket komutlarını verir)
        switch (getState()) {
            case STATE_STAY -> {
                // Both sides are squared distances, so 9.0 means more than 3 blocks away. The move
                // order is re-issued at most once every 20 ticks.
                if (stayPos != null && method_24515().method_10262(stayPos) > 9.0 && this.field_6012 % 20 == 0) {
                    this.method_5942().method_6337(stayPos.method_10263() + 0.5, stayPos.method_10264(),
                        stayPos.method_10260() + 0.5, 0.8);
                }
            }
            case STATE_FOLLOW -> {
                class_1657 owner = getOwnerPlayer();
                // Also a squared distance, so it follows once the owner is over 3 blocks away. The
                // path is refreshed every 10 ticks; an owner the lookup cannot find is ignored.
                if (owner != null && this.method_5858(owner) > 9.0 && this.field_6012 % 10 == 0) {
                    this.method_5942().method_6335(owner, 0.9);
                }
            }
            default -> {
                // Köye çok uzaklaşırsa merkeze geri yönlendir.
                if (village != null && this.field_6012 % 40 == 0) {
                    class_2338 center = village.getCenter();
                    // Compares squared distance with the squared radius. For radius 16 the limit
                    // is 256, so being 17 blocks from the centre sends the citizen back.
                    if (method_24515().method_10262(center) > (double) village.getRadius() * village.getRadius()) {
                        this.method_5942().method_6337(
                            center.method_10263() + 0.5, center.method_10264(), center.method_10260() + 0.5, 0.9);
                    }
                }
            }
        }

        // Üreme: köyde iki gönüllü vatandaş + yiyecek + köyde yer varsa doğar.
        if (breedCooldown > 0) {
            // The countdown runs in every state, not only while working.
            breedCooldown--;
        } else if (this.field_6012 % 60 == 0 && village != null) {
            // Tried only on ticks divisible by 60, so a ready citizen tries about every 3 seconds.
            tryBreed(serverLevel, village);
        }

        Profession profession = getProfession();
        // Non-producers, and citizens not in WORK, stop here, so neither the work timer nor the
        // tax timer advances for them.
        if (!profession.isProducer() || getState() != STATE_WORK) return;

        int interval = profession.intervalFor(getVariant());
        workTimer++;
        if (this.field_6012 % 20 == 0) {
            // Published every 20 ticks as a clamped percentage. With interval 200 and workTimer 50
            // this gives 50*100/200 = 25, and Math.max(1, …) keeps a zero interval from dividing
            // by zero.
            this.field_6011.method_12778(PROGRESS, Math.min(100, workTimer * 100 / Math.max(1, interval)));
        }
        if (workTimer >= interval) {
            // Reset before producing, so a failed production still waits a full interval.
            workTimer = 0;
            produce(serverLevel, profession, village);
        }

        // Köylü vergisi: her aralıkta köy hazinesine 1 eklenir.
        taxTimer++;
        if (taxTimer >= TAX_INTERVAL) {
            taxTimer = 0;
            if (village != null) {
                village.addTreasury(1);
            }
        }
    }

    /**
     * Called when workTimer reaches the interval. Builders go to build; others roll a stack and
     * push it into the inventory, then into village storage.
     */
    private void produce(class_3218 level, Profession profession, @Nullable Village village) {
        // İnşaatçı üretim yerine inşa eder (aşağıya bak).
        if (profession == Profession.BUILDER) {
            build(level, village);
            return;
        }

        class_1799 yield;
        if (profession.hasVariants()) {
            Profession.Variant variant = profession.variantById(getVariant());
            if (variant == null) return;
            // Picks a count from min to max inclusive. For min 2 and max 4, nextInt(3) gives 0 to
            // 2, so the count is 2 to 4; if max is below min, the bound becomes 1 and the count is
            // always min.
            int amount = variant.min() + field_5974.method_43048(Math.max(1, variant.max() - variant.min() + 1));
            yield = new class_1799(variant.item(), amount);
        } else {
            Profession.Yield picked = profession.pickYield(field_5974);
            // A null pick means this round yields nothing; the timer has already been reset.
            if (picked == null) return;
            int amount = picked.min() + field_5974.method_43048(Math.max(1, picked.max() - picked.min() + 1));
            yield = new class_1799(picked.item(), amount);
            if (yield.method_31574(class_1802.field_8598)) {
                // Büyülü kitap yerine rastgele büyülenmiş bir kitap üretilir.
                yield = createRandomEnchantedBook(level);
            }
        }

        // Önce envantere, yer yoksa köy deposuna.
        class_1799 remaining = inventory.method_5491(yield);
        if (!remaining.method_7960() && village != null) {
            // Any overflow goes into the village's storage. Without a village the remainder stays
            // unplaced.
            remaining = VillageStorage.of(village).addStack(remaining);
        }
        // Hâlâ artık varsa sahibe ara sıra uyarı gönder.
        if (!remaining.method_7960()) {
            class_1657 owner = getOwnerPlayer();
            // The warning fires only when the production tick lands on a multiple of 200, so most
            // full-inventory rounds stay silent.
            if (owner != null && this.field_6012 % 200 == 0) {
                Lang.msg(owner, "§e" + profession.getDisplayName() + " vatandasinin envanteri dolu.", true);
            }
        }

        this.method_6104(class_1268.field_5808);
    }

    private class_1799 createRandomEnchantedBook(class_3218 level) {
        class_1799 book = new class_1799(class_1802.field_8598);
        try {
            class_2378<class_1887> enchants = level.method_30349().method_30530(class_7924.field_41265);
            // Picks one random entry from the level's registry. An empty registry leaves a plain
            // book.
            Optional<class_6880.class_6883<class_1887>> entry = enchants.method_10240(field_5974);
            if (entry.isPresent()) {
                int max = Math.max(1, entry.get().comp_349().method_8183());
                // Rolls a level from 1 to the entry's maximum. For a maximum of 3 it gives 1 to 3,
                // and a maximum below 1 is clamped so the roll is always 1.
                int lvl = 1 + field_5974.method_43048(max);
                book.method_7978(entry.get(), lvl);
            }
        } catch (Throwable ignored) {
            // Güvenlik için: kitap kalsın, büyü atlansın.
        }
        // Any error while enchanting still returns the unenchanted book.
        return book;
    }

    /** İnşaatçı üretimi: malzeme + maliyet tüketir, köy çevresine bir ev yapar. */
    private void build(class_3218 level, @Nullable Village village) {
        // Without a village the builder does nothing and sends no message.
        if (village == null) return;
        // Malzeme: 32 odun/tahta
        if (!consumeWood(32)) {
            notifyOwner("§eInsaatci calismak i\u00e7in envanterinde 32 odun/tahta bekliyor.");
            return;
        }
        // Maliyet: envanterden ya da mümkünse köy hazinesinden
        if (!consumeEmeralds(village, Profession.BUILDER.getEmeraldCost())) {
            notifyOwner("§eInsaatci calismak i\u00e7in " + Profession.BUILDER.getEmeraldCost()
                + " z\u00fcmr\u00fct istiyor (envanterine koy veya koy hazinesine vergi biriksin).");
            return;
        }
        // Wood and emeralds are already taken when buildHouse runs, so a null result (no flat
        // plot) still uses them up.
        class_2338 built = VillageBuilder.buildHouse(level, village, field_5974);
        if (built != null) {
            notifyOwner("§a" + village.getName() + " k\u00f6y\u00fcne yeni bir ev insa edildi: "
                + built.method_10263() + ", " + built.method_10264() + ", " + built.method_10260());
        } else {
            notifyOwner("§eInsaatci k\u00f6y\u00fcn cevresinde duz bir arsa bulamadi.");
        }
    }

    /**
     * The first pass only counts, so nothing is removed unless the total reaches needed. For 20
     * logs and 20 planks with needed 32, the second pass takes 20 and then 12.
     */
    private boolean consumeWood(int needed) {
        int found = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (isWood(stack)) found += stack.method_7947();
        }
        if (found < needed) return false;
        int left = needed;
        for (int i = 0; i < inventory.method_5439() && left > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            if (isWood(stack)) {
                int take = Math.min(left, stack.method_7947());
                stack.method_7934(take);
                left -= take;
            }
        }
        inventory.method_5431();
        return true;
    }

    private static boolean isWood(class_1799 stack) {
        if (stack.method_7960()) return false;
        String id = stack.method_7909().toString();
        // Matches on the item's string form, so any item whose string contains one of these words
        // counts as wood.
        return id.contains("log") || id.contains("planks") || id.contains("stem") || id.contains("wood");
    }

    /**
     * Pays only from one source: the inventory pays if it holds the full amount, otherwise the
     * treasury pays it all. With 3 emeralds held, cost 5 and treasury 10, the treasury drops to 5
     * and the inventory keeps its 3.
     */
    private boolean consumeEmeralds(Village village, int amount) {
        // A zero or negative cost always succeeds and takes nothing.
        if (amount <= 0) return true;
        int inInventory = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (inventory.method_5438(i).method_31574(class_1802.field_8687)) inInventory += inventory.method_5438(i).method_7947();
        }
        if (inInventory >= amount) {
            int left = amount;
            for (int i = 0; i < inventory.method_5439() && left > 0; i++) {
                class_1799 stack = inventory.method_5438(i);
                if (stack.method_31574(class_1802.field_8687)) {
                    int take = Math.min(left, stack.method_7947());
                    stack.method_7934(take);
                    left -= take;
                }
            }
            inventory.method_5431();
            return true;
        }
        if (village.getTreasury() >= amount) {
            village.addTreasury(-amount);
            return true;
        }
        return false;
    }

    // --- Üreme ---

    public boolean isWillingToBreed() {
        // Needs both the cooldown at 0 and enough food. Partners are checked with this method too.
        return breedCooldown <= 0 && breedFoodKind() > 0;
    }

    /** Üreme yiyeceği türü: 1 = ekmek, 2 = ekin, 0 = yetersiz. */
    private int breedFoodKind() {
        int bread = 0;
        int crops = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (stack.method_31574(class_1802.field_8229)) {
                bread += stack.method_7947();
            } else if (stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567)
                || stack.method_31574(class_1802.field_8186) || stack.method_31574(class_1802.field_8861)) {
                crops += stack.method_7947();
            }
        }
        // Bread wins when both are enough. With 3 bread and 20 crops it returns 1, so only bread
        // is eaten; with 2 bread and 12 crops it returns 2.
        if (bread >= BREED_FOOD_BREAD) return 1;
        if (crops >= BREED_FOOD_CROP) return 2;
        return 0;
    }

    private void consumeBreedFood() {
        // Call this only while breedFoodKind is not 0. With 0, it falls to the crop branch and
        // removes up to 12 crops anyway.
        int foodKind = breedFoodKind();
        int needed = foodKind == 1 ? BREED_FOOD_BREAD : BREED_FOOD_CROP;
        // Removes from the first matching slots onward until the need is met.
        for (int i = 0; i < inventory.method_5439() && needed > 0; i++) {
            class_1799 stack = inventory.method_5438(i);
            boolean match = foodKind == 1
                ? stack.method_31574(class_1802.field_8229)
                : stack.method_31574(class_1802.field_8179) || stack.method_31574(class_1802.field_8567)
                    || stack.method_31574(class_1802.field_8186) || stack.method_31574(class_1802.field_8861);
            if (match) {
                int take = Math.min(needed, stack.method_7947());
                stack.method_7934(take);
                needed -= take;
            }
        }
        inventory.method_5431();
    }

    private void tryBreed(class_3218 level, Village village) {
        if (!isWillingToBreed()) return;
        // Room is checked before the partner search, so a full village never consumes food.
        if (!VillageCapacity.hasRoom(level, village)) return;

        String villageId = village.getId().toString();
        // Searches the box around this citizen grown by 8 for another living citizen with the same
        // village id string that is also willing. The first match is used.
        CitizenEntity partner = level.method_8390(CitizenEntity.class,
            method_5829().method_1014(8.0),
            other -> other != this && other.method_5805()
                && villageId.equals(other.getVillageId())
                && other.isWillingToBreed()).stream().findFirst().orElse(null);
        if (partner == null) return;

        // İkisi de yiyecek tüketir, bekleme süresi başlar, kalp efekti.
        consumeBreedFood();
        partner.consumeBreedFood();
        // Both get the full cooldown, so the partner does not start a second breeding on its own
        // tick.
        breedCooldown = BREED_COOLDOWN;
        partner.breedCooldown = BREED_COOLDOWN;
        level.method_65096(class_2398.field_11201,
            method_23317(), method_23318() + 1.2, method_23321(), 6, 0.4, 0.4, 0.4, 0.02);
        level.method_65096(class_2398.field_11201,
            partner.method_23317(), partner.method_23318() + 1.2, partner.method_23321(), 6, 0.4, 0.4, 0.4, 0.02);

        // Spawned at this citizen's block with a random yaw, and unowned by default. Its owner
        // comes from the village.
        CitizenEntity child = spawn(level, village, method_24515());
        if (child != null) {
            // Replaces the 600-tick start value with the full cooldown, so a newborn waits 6000
            // ticks.
            child.breedCooldown = BREED_COOLDOWN; // yeni doğan dinlensin
            notifyOwner("§a" + village.getName() + " k\u00f6y\u00fcnde yeni bir vatanda"
                + "\u015f dogdu (" + VillageCapacity.describe(level, village) + ").");
        }
    }

    private void notifyOwner(String message) {
        class_1657 owner = getOwnerPlayer();
        if (owner != null) Lang.msg(owner, message, false);
    }

    @Nullable
    public class_1657 getOwnerPlayer() {
        UUID owner = getOwnerUuid();
        // Looks the player up by UUID in this entity's world; it returns null when no owner is set
        // or the lookup finds no player.
        return owner == null ? null : this.method_37908().method_18470(owner);
    }

    // --- Etkileşim ---

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // On the client it reports the same result without sending anything; the server side
        // decides which menu opens.
        if (this.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        if (player instanceof class_3222 serverPlayer) {
            if (isOwner(player)) {
                // Sahip: vatandaş yönetim menüsü
                ServerPlayNetworking.send(serverPlayer, OpenCitizenMenuS2CPayload.of(this));
            } else {
                // Diğer oyuncular: ticaret menüsü
                ServerPlayNetworking.send(serverPlayer, OpenTradeMenuS2CPayload.of(this));
            }
            // Every server player gets one payload: owners get the citizen menu, everyone else the
            // trade menu.
            return class_1269.field_5812;
        }
        // Only a player that is not a server player reaches this other result.
        return class_1269.field_5811;
    }

    // --- Kalıcılık ---

    @Override
    public void method_5652(class_2487 tag) {
        super.method_5652(tag);
        tag.method_10582("Profession", getProfession().getId());
        tag.method_10582("Variant", getVariant());
        tag.method_10582("VillageId", getVillageId());
        // Owner is written only when set, so an unowned citizen loads with no owner.
        if (getOwnerUuid() != null) {
            tag.method_10582("Owner", getOwnerUuid().toString());
        }
        tag.method_10569("State", getState());
        tag.method_10569("WorkTimer", workTimer);
        tag.method_10569("TaxTimer", taxTimer);
        tag.method_10569("BreedCooldown", breedCooldown);
        // Stay coordinates are written only once stayPos exists; loading checks StayX alone.
        if (stayPos != null) {
            tag.method_10569("StayX", stayPos.method_10263());
            tag.method_10569("StayY", stayPos.method_10264());
            tag.method_10569("StayZ", stayPos.method_10260());
        }
        class_2499 items = new class_2499();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            // Only non-empty slots are saved, each with its slot index, so gaps in the inventory
            // are kept on load.
            if (!stack.method_7960()) {
                class_2487 itemTag = new class_2487();
                itemTag.method_10569("Slot", i);
                itemTag.method_10566("Item", stack.method_57358(this.method_37908().method_30349()));
                items.add(itemTag);
            }
        }
        tag.method_10566("Inventory", items);
    }

    @Override
    public void method_5749(class_2487 tag) {
        super.method_5749(tag);
        // Writes straight to tracked data instead of the setters, so workTimer and the variant are
        // not reset; the name is refreshed once at the end.
        if (tag.method_10545("Profession")) this.field_6011.method_12778(PROFESSION, tag.method_10558("Profession"));
        if (tag.method_10545("Variant")) this.field_6011.method_12778(VARIANT, tag.method_10558("Variant"));
        if (tag.method_10545("VillageId")) setVillageId(tag.method_10558("VillageId"));
        if (tag.method_10545("Owner")) {
            try {
                // A malformed UUID string is skipped, leaving the owner as it was.
                setOwnerUuid(UUID.fromString(tag.method_10558("Owner")));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Also bypasses setState, so stayPos comes from the saved coordinates rather than the load
        // position.
        if (tag.method_10545("State")) this.field_6011.method_12778(STATE, tag.method_10550("State"));
        if (tag.method_10545("WorkTimer")) workTimer = tag.method_10550("WorkTimer");
        if (tag.method_10545("TaxTimer")) taxTimer = tag.method_10550("TaxTimer");
        if (tag.method_10545("BreedCooldown")) breedCooldown = tag.method_10550("BreedCooldown");
        if (tag.method_10545("StayX")) {
            stayPos = new class_2338(tag.method_10550("StayX"), tag.method_10550("StayY"), tag.method_10550("StayZ"));
        }
        if (tag.method_10545("Inventory")) {
            class_2499 items = tag.method_10554("Inventory", 10);
            for (int i = 0; i < items.size(); i++) {
                class_2487 itemTag = items.method_10602(i);
                int slot = itemTag.method_10550("Slot");
                class_1799.method_57360(this.method_37908().method_30349(), itemTag.method_10562("Item"))
                    .ifPresent(stack -> {
                        // Indexes outside 0 to 26 are dropped, as are items that fail to decode.
                        if (slot >= 0 && slot < inventory.method_5439()) {
                            inventory.method_5447(slot, stack);
                        }
                    });
            }
        }
        updateDisplayName();
    }

    @Override
    public boolean method_17326() {
        return true;
    }

    @Override
    public boolean method_5931() {
        return false;
    }

    @Override
    protected boolean method_27071() {
        return false;
    }

    @Override
    public void method_16078(class_3218 level) {
        // Each non-empty stack is dropped as a copy and its slot then emptied, so the items leave
        // the inventory once.
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                this.method_5775(level, stack.method_7972());
                inventory.method_5447(i, class_1799.field_8037);
            }
        }
    }

    /** Yeni vatandaşı köye bağlı olarak dünyaya koyar. */
    @Nullable
    public static CitizenEntity spawn(class_3218 level, Village village, class_2338 pos) {
        // Returns null when the entity type cannot create an instance; nothing is added to the
        // level then.
        CitizenEntity citizen = ModEntities.CITIZEN.method_5883(level, class_3730.field_16471);
        if (citizen == null) return null;
        citizen.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
            level.method_8409().method_43057() * 360.0F, 0.0F);
        citizen.setVillageId(village.getId().toString());
        // The new citizen takes the village's owner, so the village owner gets the management menu
        // for it.
        citizen.setOwnerUuid(village.getOwner());
        // Setting NONE also clears the variant and sets the gray default name.
        citizen.setProfession(Profession.NONE);
        level.method_8649(citizen);
        return citizen;
    }
}
