// Stand-in for sukuna_enhanced's RCT mastery capability, read from the player's saved ForgeCaps.
package net.mcreator.sukuna_enhanced.capability;

import net.minecraftforge.common.capabilities.Capability;

public class RCTMasteryCapability {
    public static final Capability<IRCTMastery> INSTANCE = new Capability<>("sukuna_enhanced:rct_mastery", RCTMastery.class);

    public interface IRCTMastery {
        int getMasteryLevel();

        double getCurrentXP();

        double getXPForNextLevel();

        float getRctOutput();

        float getMaxRctOutput();

        float getRctOutputPercent();

        String getOutputStatus();

        float getCurrentDrainPercent();
    }

    public static class RCTMastery implements IRCTMastery {
        private int masteryLevel;
        private double currentXP;
        private double xpForNextLevel = 100;
        private float rctOutput;
        private float maxRctOutput;
        private String outputStatus = "STABLE";
        private float currentDrainPercent;

        public int getMasteryLevel() {
            return masteryLevel;
        }

        public double getCurrentXP() {
            return currentXP;
        }

        public double getXPForNextLevel() {
            return xpForNextLevel;
        }

        public float getRctOutput() {
            return rctOutput;
        }

        public float getMaxRctOutput() {
            return maxRctOutput;
        }

        public float getRctOutputPercent() {
            return maxRctOutput > 0 ? 100 * rctOutput / maxRctOutput : 0;
        }

        public String getOutputStatus() {
            return outputStatus;
        }

        public float getCurrentDrainPercent() {
            return currentDrainPercent;
        }
    }
}
