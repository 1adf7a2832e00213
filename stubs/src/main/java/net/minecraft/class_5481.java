package net.minecraft;

/** Stand-in for Minecraft 1.19.4's OrderedText (class_5481): here the styled string it was made from. */
public record class_5481(String string, class_2583 style) {
}
