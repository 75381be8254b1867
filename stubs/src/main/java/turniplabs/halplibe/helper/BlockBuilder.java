// Stand-in for the helper library's block builder (hardness, sound and light are not simulated).
package turniplabs.halplibe.helper;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.block.Block;
import net.minecraft.core.block.BlockLogic;
import net.minecraft.core.block.entity.TileEntity;
import net.minecraft.core.sound.BlockSound;

public class BlockBuilder {

    private final String modId;
    private Supplier<? extends TileEntity> tileEntity;

    public BlockBuilder(String modId) {
        this.modId = modId;
    }

    public BlockBuilder setHardness(float hardness) {
        return this;
    }

    /**
     * Resistance is ignored too; the library sets the block's blast resistance from it.
     */
    public BlockBuilder setResistance(float resistance) {
        return this;
    }

    public BlockBuilder setBlockSound(BlockSound sound) {
        return this;
    }

    public BlockBuilder setUseInternalLight() {
        return this;
    }

    public BlockBuilder setLightOpacity(int opacity) {
        return this;
    }

    public BlockBuilder setTileEntity(Supplier<? extends TileEntity> tileEntity) {
        this.tileEntity = tileEntity;
        return this;
    }

    /** Registers the block as "<modid>:block/<key>", its name under "tile.<modid>.<key>". */
    public <T extends BlockLogic> Block<T> build(String key, int id, Function<Block<T>, T> logic) {
        Block<T> block = new Block<>(modId + ":block/" + key, id, logic, tileEntity);
        block.asItem().languageKey = "tile." + modId + "." + key;
        return block;
    }
}
