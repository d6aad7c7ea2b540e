/*
 * Turns a drawn magic circle into a specific spell circle once it holds three powdered catalysts.
 * Clicks arrive in func_225533_a_ on the server and follow one of two paths. A held catalyst is
 * added one at a time. An empty hand on an empty circle recasts the player's last recipe by taking
 * the catalysts, and cloth if needed, from the inventory and from item handlers inside it. Both
 * paths end in transformToSpell. It looks up the spell block for the catalyst set, checks game
 * stages, the blacklist and cloth, replaces the block, and copies the old tile's state onto the
 * new tile.
 */
package pelbelia.mahoutsukai.block.spells;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.World;
import net.minecraftforge.items.IItemHandler;

import pelbelia.mahoutsukai.MahouTsukaiMod;
import pelbelia.mahoutsukai.block.BlockBase;
import pelbelia.mahoutsukai.block.ModBlocks;
import pelbelia.mahoutsukai.capability.mahou.IMahou;
import pelbelia.mahoutsukai.mana.PlayerManaManager;
import pelbelia.mahoutsukai.config.MTConfig;
import pelbelia.mahoutsukai.item.ModItems;
import pelbelia.mahoutsukai.item.catalysts.PowderedCatalyst;
import pelbelia.mahoutsukai.tile.MahoujinTileEntity;
import pelbelia.mahoutsukai.tile.displacement.OrderedDisplacementMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.AlchemicalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.tile.exchange.ChronalExchangeMahoujinTileEntity;
import pelbelia.mahoutsukai.util.EffectUtil;
import pelbelia.mahoutsukai.util.UnorderedList;
import pelbelia.mahoutsukai.util.Utils;

/**
 * Base circle block whose tile records catalysts, caster, cloth and fay state until a full recipe
 * turns it into a spell block.
 */
public class Mahoujin extends MahoujinBlockTileEntity<MahoujinTileEntity> {



    public Mahoujin() {
        super("mahoujin");
    }

    /** Breaking the circle gives back one item per catalyst it holds (as the 1.12 circle's drops did). */
    @Override
    public void func_176208_a(World worldIn, BlockPos pos, BlockState state, PlayerEntity player) {
        // The guard on getNumCatalysts skips the loop for an empty or missing tile. Each catalyst
        // name in the order is mapped to an item through the ingredients map, and names with no
        // item give nothing.
        MahoujinTileEntity mte = getTileEntity(worldIn, pos);
        if (mte != null && mte.getNumCatalysts() > 0) {
            for (String tmp : mte.getCatalysts().getOrder()) {
                Item item = MahoujinRecipeRegistrar.ingredients.get(tmp);
                if (item != null) {
                    func_180635_a(worldIn, pos, new ItemStack(item, 1));
                }
            }
        }
        // Runs after the catalyst stacks are handed to func_180635_a, so the tile is read before
        // the superclass handling runs.
        super.func_176208_a(worldIn, pos, state, player);
    }


    /** A circle placed with its item lies on cloth when the block below is spell cloth, as a drawn one does. */
    @Override
    public void func_180633_a(World worldIn, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        MahoujinTileEntity mte = getTileEntity(worldIn, pos);
        if (mte != null) {
            // Stores true only when the block at pos.func_177977_b() is exactly
            // ModBlocks.spellClothBlock, and false otherwise.
            mte.setCloth(worldIn.func_180495_p(pos.func_177977_b()).func_177230_c() == ModBlocks.spellClothBlock);
        }
    }

    /**
     * Does work only when worldIn.field_72995_K is false, but returns SUCCESS on every path,
     * including when nothing was consumed or changed.
     */
    public ActionResultType func_225533_a_(BlockState state, World worldIn, BlockPos pos,
                                           PlayerEntity playerIn, Hand hand, BlockRayTraceResult result) {
        if (!worldIn.field_72995_K) {
            MahoujinTileEntity mahoujin = getTileEntity(worldIn, pos);
            ItemStack stack = playerIn.func_184586_b(hand);
            if (mahoujin != null && stack.func_77973_b() instanceof PowderedCatalyst) {
                // A circle accepts at most three catalysts. The held stack shrinks by one only
                // when addCatalyst accepts the catalyst, and transformToSpell does nothing until
                // the count reaches exactly 3.
                if (mahoujin.getNumCatalysts() < 3) {
                    // The caster is set before the add, so the last player to click becomes the
                    // caster even if the add is refused.
                    mahoujin.setCasterUUID(playerIn.func_110124_au());
                    if (mahoujin.addCatalyst((PowderedCatalyst) stack.func_77973_b())) {
                        stack.func_190918_g(1);
                        transformToSpell(mahoujin, worldIn, playerIn, pos);
                    }
                }
            } else if (mahoujin != null && stack.func_190926_b() && mahoujin.getNumCatalysts() == 0) {
                IMahou mahou = Utils.getPlayerMahou(playerIn);
                if (mahou != null && mahou.getLastRecipe() != null && mahou.getLastRecipe().size() == 3) {
                    boolean cloth = mahou.getLastRecipeCloth();
                    UnorderedList recipe = mahou.getLastRecipe();
                    boolean hasClothInInventory = false;
                    boolean hasAllCatalysts = true;
                    Set<String> keys = recipe.getKeys();
                    // This copy of the required count per catalyst name is decremented only by the
                    // consuming pass below, and it is never written back to the recipe.
                    HashMap<String, Integer> remaining = new HashMap<String, Integer>();
                    for (String h : keys) {
                        remaining.put(h, recipe.get(h));
                    }
                    // The first pass only counts and does not consume. It sums stack sizes per
                    // required name across main inventory slots and the slots of any item handler
                    // found in a slot, so nothing is taken unless the whole recipe is present.
                    HashMap<String, Integer> counts = new HashMap<String, Integer>();
                    for (int i = 0; i < playerIn.field_71071_by.field_70462_a.size(); i++) {
                        ItemStack invStack = playerIn.field_71071_by.field_70462_a.get(i);
                        if (invStack.func_77973_b() instanceof PowderedCatalyst) {
                            PowderedCatalyst c = (PowderedCatalyst) invStack.func_77973_b();
                            for (String s : keys) {

                                if (c.getCatalystName().equals(s)) {
                                    if (counts.containsKey(s)) {
                                        counts.put(s, counts.get(s) + invStack.func_190916_E());
                                    } else {
                                        counts.put(s, invStack.func_190916_E());
                                    }
                                }
                            }
                        }else if(Utils.getInventory(invStack) != null){
                            IItemHandler inv = Utils.getInventory(invStack);
                            if(inv != null){
                                for(int j = 0; j < inv.getSlots(); j++){
                                    ItemStack handlerStack = inv.getStackInSlot(j);
                                    if(handlerStack.func_77973_b() instanceof PowderedCatalyst){
                                        PowderedCatalyst c = (PowderedCatalyst) handlerStack.func_77973_b();
                                        for (String s : keys) {
                                            if (c.getCatalystName().equals(s)) {
                                                if (counts.containsKey(s)) {
                                                    counts.put(s, counts.get(s) + handlerStack.func_190916_E());
                                                } else {
                                                    counts.put(s, handlerStack.func_190916_E());
                                                }
                                            }
                                        }
                                    }
                                    if(handlerStack.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock)){
                                        hasClothInInventory = true;
                                    }
                                }
                            }
                        }
                        // Cloth is detected in any main slot, whatever other branch that slot
                        // took.
                        if (invStack.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock)) {
                            hasClothInInventory = true;
                        }
                    }
                    // Every key must be present with a total at least equal to the recipe's count.
                    // For example, a recipe needing 2 of one catalyst passes with a stack of 1
                    // plus 1 inside a handler, and fails with only 1.
                    for (String s : keys) {
                        if (counts.containsKey(s)) {
                            if (recipe.get(s) > counts.get(s))
                                hasAllCatalysts = false;
                        } else {
                            hasAllCatalysts = false;
                        }
                    }
                    // Limits consumption to a single cloth even when several slots or handler
                    // slots hold one.
                    boolean clothTaken = false;
                    if (hasAllCatalysts) {
                        // Cloth is required only when the remembered recipe was cast on cloth.
                        if(!cloth || hasClothInInventory) {
                            for (int i = 0; i < playerIn.field_71071_by.field_70462_a.size(); i++) {
                                ItemStack slotStack = playerIn.field_71071_by.field_70462_a.get(i);
                                if(slotStack.func_190926_b()){
                                    continue;
                                }
                                if (cloth && slotStack.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock) && !clothTaken) {
                                    slotStack.func_190918_g(1);
                                    clothTaken = true;
                                    mahoujin.setCloth(true);
                                }
                                if (slotStack.func_77973_b() instanceof PowderedCatalyst) {
                                    String name = ((PowderedCatalyst) slotStack.func_77973_b()).getCatalystName();
                                    if (remaining.containsKey(name)) {
                                        int r = remaining.get(name);
                                        if (r > 0) {
                                            // Takes the smaller of the stack size and the amount
                                            // still needed. For example, with r = 3 and a stack of
                                            // 2, all 2 are taken and 1 remains for later slots.
                                            if (slotStack.func_190916_E() >= r) {
                                                slotStack.func_190918_g(r);
                                                remaining.put(name, 0);
                                            } else if (slotStack.func_190916_E() < r) {
                                                int taken = slotStack.func_190916_E();
                                                slotStack.func_190918_g(taken);
                                                remaining.put(name, r - taken);
                                            }
                                        }
                                    }
                                }else if(Utils.getInventory(slotStack) != null){
                                    IItemHandler inv = Utils.getInventory(slotStack);
                                    if(inv != null){
                                        for(int j = 0; j < inv.getSlots(); j++){
                                            ItemStack handlerStack = inv.getStackInSlot(j);
                                            if (cloth && handlerStack.func_77973_b() == Item.func_150898_a(ModBlocks.spellClothBlock) && !clothTaken) {
                                                // The false argument makes this a real extraction
                                                // rather than a simulated one, so the handler's
                                                // contents change.
                                                inv.extractItem(j, 1, false);
                                                clothTaken = true;
                                                mahoujin.setCloth(true);
                                            }
                                            if(handlerStack.func_77973_b() instanceof PowderedCatalyst){
                                                String name = ((PowderedCatalyst) handlerStack.func_77973_b()).getCatalystName();
                                                if (remaining.containsKey(name)) {
                                                    int r = remaining.get(name);
                                                    if (r > 0) {
                                                        if (handlerStack.func_190916_E() >= r) {
                                                            inv.extractItem(j, r, false);
                                                            remaining.put(name, 0);
                                                        } else if (handlerStack.func_190916_E() < r) {
                                                            int taken = handlerStack.func_190916_E();
                                                            inv.extractItem(j, taken, false);
                                                            remaining.put(name, r - taken);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The circle receives the full recipe directly, not catalyst by
                            // catalyst; the recaster becomes its caster.
                            mahoujin.setCasterUUID(playerIn.func_110124_au());
                            mahoujin.setCatalysts(recipe);
                            transformToSpell(mahoujin, worldIn, playerIn, pos);
                        }
                    }
                }
            }
        }
        return ActionResultType.SUCCESS;
    }

    /**
     * Does nothing unless the circle holds exactly three catalysts.
     */
    public void transformToSpell(MahoujinTileEntity mahoujin, World worldIn, PlayerEntity playerIn, BlockPos pos) {
        if (mahoujin.getNumCatalysts() == 3) {
            // The map lookup uses the whole catalyst set as the key. A combination with no entry
            // gives null, and then no transformation happens.
            BlockBase newBlock = MahoujinRecipeRegistrar.recipes.get(mahoujin.getCatalysts());
            boolean gamestages = MahouTsukaiMod.gamestages.reachedStage(
                    (ServerPlayerEntity)playerIn,getClassOfSpell(mahoujin.getCatalysts()));
            // With game stages disabled in config, the stage result is overridden, so the stage
            // check never blocks a cast.
            if(!MTConfig.GAMESTAGES_ENABLED){ gamestages = true; }
            boolean banned = EffectUtil.inBlockBlacklist(newBlock, MTConfig.SPELL_BLACKLIST);
            if (gamestages && newBlock != null && !banned) {
                // These values are read from the old tile first because the block at pos is
                // replaced next. They are then copied onto the tile found at pos after the
                // replacement.
                UnorderedList catalystsCarry = mahoujin.getCatalysts();
                UUID casterUUIDCarry = mahoujin.getCasterUUID();
                boolean cloth = mahoujin.hasCloth();
                // A recipe missing from the needsCloth map counts as not needing cloth.
                boolean needsCloth = MahoujinRecipeRegistrar.needsCloth.containsKey(catalystsCarry)
                        && MahoujinRecipeRegistrar.needsCloth.get(catalystsCarry);
                boolean fay = mahoujin.isFay();
                if(!needsCloth || cloth) {
                    worldIn.func_175656_a(pos, newBlock.func_176223_P());
                    MahoujinTileEntity mte = (MahoujinTileEntity) worldIn.func_175625_s(pos);
                    if (mte != null) {
                        mte.setCatalysts(catalystsCarry);
                        mte.setCasterUUID(casterUUIDCarry);
                        mte.setCloth(cloth);
                        mte.setFay(fay);
                    }
                    if (mte instanceof OrderedDisplacementMahoujinTileEntity) {
                        OrderedDisplacementMahoujinTileEntity odmte = (OrderedDisplacementMahoujinTileEntity) mte;
                        // Displacement circles get an id from worldIn.func_82737_E() at the moment
                        // they form.
                        odmte.setTeleporterId(worldIn.func_82737_E());
                    }
                    if (mte instanceof ChronalExchangeMahoujinTileEntity) {
                        // time of day, kept non-negative
                        long z = worldIn.func_72820_D() % 24000L;
                        if (z < 0)
                            z = z + 24000L;
                        ((ChronalExchangeMahoujinTileEntity) mte).setPlacedTime(z);
                    }
                    if (mte instanceof AlchemicalExchangeMahoujinTileEntity) {
                        // time of day, kept non-negative
                        long z = worldIn.func_72820_D() % 24000L;
                        if (z < 0)
                            z = z + 24000L;
                        // Rounds down to a multiple of 20 and then adds 100. For example, 6517
                        // becomes 6500 and is stored as 6600.
                        z -= (z % 20);
                        ((AlchemicalExchangeMahoujinTileEntity) mte).setPlacedTime(z + 100);
                    }
                    // Remembering the recipe and cloth flag is what lets a later empty-hand click
                    // on an empty circle recast it. The client copy is refreshed right away.
                    IMahou mahou = Utils.getPlayerMahou(playerIn);
                    if (mahou != null) {
                        mahou.setLastRecipeCloth(cloth);
                        mahou.setLastRecipe(catalystsCarry);
                        PlayerManaManager.updateClientMahou((ServerPlayerEntity) playerIn, mahou);
                    }
                }
            }
        }
    }

    /**
     * Maps a catalyst set to a game stage name. The checks run in a fixed order and the first
     * catalyst with a count of at least 2 wins. For example, two ender and one gold give
     * "mahoutsukai_displacement", and three different catalysts fall through to
     * "mahoutsukai_secret".
     */
    public static String getClassOfSpell(UnorderedList lst){
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedDiamond)
                && lst.get(((PowderedCatalyst) ModItems.powderedDiamond).getCatalystName()) >= 2){
            return "mahoutsukai_projection";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedEnder)
                && lst.get(((PowderedCatalyst) ModItems.powderedEnder).getCatalystName()) >= 2){
            return "mahoutsukai_displacement";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedQuartz)
                && lst.get(((PowderedCatalyst) ModItems.powderedQuartz).getCatalystName()) >= 2){
            return  "mahoutsukai_familiar";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedGold)
                && lst.get(((PowderedCatalyst) ModItems.powderedGold).getCatalystName()) >= 2){
            return "mahoutsukai_mystic";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedIron)
                && lst.get(((PowderedCatalyst) ModItems.powderedIron).getCatalystName()) >= 2){
            return  "mahoutsukai_boundary";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedEmerald)
                && lst.get(((PowderedCatalyst) ModItems.powderedEmerald).getCatalystName()) >= 2){
            return "mahoutsukai_exchange";
        }
        if(hasCatalyst(lst,(PowderedCatalyst) ModItems.powderedEye)
                && lst.get(((PowderedCatalyst) ModItems.powderedEye).getCatalystName()) >= 2){
            return "mahoutsukai_mystic_eyes";
        }
        return "mahoutsukai_secret";
    }

    /**
     * Returns false for a null list, null keys or a null catalyst. Otherwise it compares by
     * catalyst name, not by item.
     */
    public static boolean hasCatalyst(UnorderedList lst, PowderedCatalyst catalyst){
        if(lst != null && lst.getKeys() != null && catalyst != null){
            return lst.getKeys().contains(catalyst.getCatalystName());
        }
        return false;
    }



    /**
     * Overrides the base class, whose version returns null.
     */
    @Override
    public Class<MahoujinTileEntity> getTileEntityClass() {
        return MahoujinTileEntity.class;
    }

    @Nullable
    @Override
    public MahoujinTileEntity createTileEntity(BlockState state, IBlockReader world) {
        return new MahoujinTileEntity();
    }
}
