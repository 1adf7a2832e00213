package net.minecraft;

/** Stand-in for Minecraft 1.19.4's Text (class_2561): a string with a style. */
public interface class_2561 extends class_5348 {
    /** of */
    static class_2561 method_30163(String string) {
        return new class_5250(string);
    }

    /** literal */
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** getStyle */
    class_2583 method_10866();

    /** asOrderedText */
    default class_5481 method_30937() {
        return new class_5481(getString(), method_10866());
    }
}
