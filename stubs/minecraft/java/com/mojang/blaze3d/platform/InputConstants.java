// Stand-in for Minecraft 1.20.1's InputConstants: a key is a type and a GLFW code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        public Key m_84895_(int value) { // getOrCreate
            return new Key(value);
        }
    }

    public static class Key {
        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int m_84873_() { // getValue
            return value;
        }
    }
}
