// Stand-in for sukuna_enhanced's CE skill tree capability, read from the player's saved ForgeCaps.
package net.mcreator.sukuna_enhanced.capability;

import net.minecraftforge.common.capabilities.Capability;

public class CESkillTreeCapability {
    public static final Capability<ICESkillTree> INSTANCE = new Capability<>("sukuna_enhanced:ce_skill_tree", CESkillTree.class);

    public interface ICESkillTree {
        int getCEEfficiencyLevel();

        float getEfficiencyMultiplier();

        int getCEReinforcementLevel();

        float getReinforcementMultiplier();

        int getCERegenLevel();

        float getRegenBonusMultiplier();
    }

    public static class CESkillTree implements ICESkillTree {
        private int ceEfficiencyLevel;
        private float efficiencyMultiplier = 1;
        private int ceReinforcementLevel;
        private float reinforcementMultiplier = 1;
        private int ceRegenLevel;
        private float regenBonusMultiplier = 1;

        public int getCEEfficiencyLevel() {
            return ceEfficiencyLevel;
        }

        public float getEfficiencyMultiplier() {
            return efficiencyMultiplier;
        }

        public int getCEReinforcementLevel() {
            return ceReinforcementLevel;
        }

        public float getReinforcementMultiplier() {
            return reinforcementMultiplier;
        }

        public int getCERegenLevel() {
            return ceRegenLevel;
        }

        public float getRegenBonusMultiplier() {
            return regenBonusMultiplier;
        }
    }
}
