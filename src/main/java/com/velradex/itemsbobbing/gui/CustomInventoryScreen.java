/*
 * Draws a centered 256×256 character screen: a translucent gray fill, a background texture, a
 * posed model of the local player, a scrollable right panel of four headed text blocks with small
 * change buttons, a scrollbar, and three stacked buttons on the left. drawRightPanel recomputes
 * the change-button positions from scrollAmount on every draw and stores them in fields, and
 * method_25402 hit-tests clicks against those stored values, so clicks follow the last drawn
 * layout. Scroll state lives in scrollAmount, clamped to 0..totalContentHeight -
 * RIGHT_PANEL_HEIGHT by the wheel handler method_25401 and by the handle drag in method_25403. The
 * drag only acts while scrolling is true, from a press on the handle in method_25402 until button
 * 0 is released in method_25406. Button clicks pass command strings to method_45730, and the four
 * change buttons then close the screen.
 */
package com.velradex.itemsbobbing.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_757;
import net.minecraft.class_898;

import org.joml.Quaternionf;

/**
 * Layout is recomputed from field_22789 and field_22790 wherever it is needed, so the draw, click,
 * drag and wheel handlers each repeat the same centering and offset formulas and must be kept in
 * step when an offset changes.
 */
public class CustomInventoryScreen extends class_437 {
    // Текстуры
    private static final class_2960 BACKGROUND_TEXTURE = new class_2960("itemsbobbing", "textures/gui/characterr.png");
    private static final class_2960 SCROLLBAR_BG = new class_2960("itemsbobbing", "textures/gui/scrollbar_background.png");
    private static final class_2960 SCROLLBAR_HANDLE = new class_2960("itemsbobbing", "textures/gui/scrollbar_handle_normal.png");
    private static final class_2960 SCROLLING_IMAGE = new class_2960("itemsbobbing", "textures/gui/scrolling_image.png");
    private static final class_2960 LEFT_BUTTON_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button.png");
    private static final class_2960 LEFT_BUTTON_HOVER_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button_hovered.png");
    private static final class_2960 LEFT_BUTTON_SKILLS_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button_skills.png");
    private static final class_2960 LEFT_BUTTON_SKILLS_HOVER_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button_skills_hovered.png");
    private static final class_2960 LEFT_BUTTON_ROST_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button_rost.png");
    private static final class_2960 LEFT_BUTTON_ROST_HOVER_TEXTURE = new class_2960("itemsbobbing", "textures/gui/left_button_rost_hovered.png");
    private static final class_2960 CHANGE_DISC_TEXTURE = new class_2960("itemsbobbing", "textures/gui/change_disc.png");
    private static final class_2960 CHANGE_DISC_HOVER_TEXTURE = new class_2960("itemsbobbing", "textures/gui/change_disc_hovered.png");

    // Размеры
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    // Устанавливаем ширину правой панели на 125 пикселей
    private static final int RIGHT_PANEL_WIDTH = 125;
    // Устанавливаем высоту правой панели на 125 пикселей
    private static final int RIGHT_PANEL_HEIGHT = 125;
    /**
     * With SCROLLBAR_OFFSET_Y added as well, the panel top lands at menuY + 10 + 48 = menuY + 58.
     */
    private static final int RIGHT_PANEL_OFFSET_X = 3;
    private static final int RIGHT_PANEL_OFFSET_Y = 48;
    /**
     * SCROLLBAR_BG_HEIGHT minus HANDLE_HEIGHT sets the handle travel, 110 - 16 = 94 px, which
     * drawing, clicking and dragging all use.
     */
    private static final int SCROLLBAR_BG_WIDTH = 4;
    private static final int SCROLLBAR_BG_HEIGHT = 110;
    private static final int HANDLE_WIDTH = 16;
    private static final int HANDLE_HEIGHT = 16;
    // Смещение полосы прокрутки влево на 40 пикселей
    private static final int SCROLLBAR_OFFSET_X = -40;
    /**
     * Applied twice: once in the panel's Y and again to the track, so the track top sits 10 px
     * below the panel top.
     */
    private static final int SCROLLBAR_OFFSET_Y = 10;
    /**
     * Both moves the panel left and sets the scrollbar's distance from the panel's right edge;
     * with SCROLLBAR_OFFSET_X of -40 the track sits at panel X + 125 + 32 - 40 = panel X + 117.
     */
    private static final int SCROLLBAR_MARGIN = 32;
    // Смещение ползунка влево относительно фона полосы прокрутки
    private static final int HANDLE_OFFSET_X = -6;
    /**
     * Inset of the image inside the panel; it is added to the scrolled content Y, so the image
     * moves with scrolling.
     */
    private static final int IMAGE_OFFSET_X = 5;
    private static final int IMAGE_OFFSET_Y = 5;
    // Настройки шрифта для текстовых блоков
    private static final float TEXT_SCALE = 0.705f; // Масштаб шрифта
    private static final int TEXT_LINE_SPACING = 2; // Интервал между строками
    private static final int BLOCK_SPACING = 10; // Пробел между блоками
    // Цвета текста
    private static final int HEADING_COLOR = 0xFF533B2A;
    private static final int BODY_TEXT_COLOR = 0xFF1D1211;
    // Координаты текстового блока
    private static final int NAME_BLOCK_X = 19;
    /**
     * The block X values are added in scaled units, so 19 lands about 19 × 0.705 ≈ 13 px right of
     * the panel edge on screen.
     */
    private static final int GENDER_BLOCK_X = 19;
    private static final int DESCRIPTION_BLOCK_X = 19;
    private static final int RUMORS_BLOCK_X = 19;
    /**
     * These Y values match the base offsets 8, 32, 58 and 163 that drawRightPanel uses as literals
     * for the change buttons.
     */
    private static final int NAME_BLOCK_Y = 8;
    private static final int GENDER_BLOCK_Y = 32; // +24 от блока имени
    private static final int DESCRIPTION_BLOCK_Y = 58; // +26 от блока пола
    private static final int RUMORS_BLOCK_Y = 88 + 75;
    // Заголовки
    private static final String NAME_HEADING = "Имя персонажа:";
    private static final String GENDER_HEADING = "Пол персонажа:";
    private static final String DESCRIPTION_HEADING = "Описание:";
    private static final String RUMORS_HEADING = "Слухи:";
    // Добавляем размеры кнопки left_button
    private static final int LEFT_BUTTON_WIDTH = 53;
    private static final int LEFT_BUTTON_HEIGHT = 14;
    // Добавляем размеры кнопки change_disc
    private static final int CHANGE_DISC_BUTTON_WIDTH = 10;
    private static final int CHANGE_DISC_BUTTON_HEIGHT = 10;
    // Добавляем размеры scrollbar_background.png
    private static final int BG_TEX_WIDTH = 4;
    private static final int BG_TEX_HEIGHT = 110;
    // Добавляем размеры scrollbar_handle_normal.png
    private static final int HANDLE_TEX_HEIGHT = 16;
    // Добавляем размеры scrolling_image.png
    private static final int SCROLLING_IMAGE_WIDTH = 120;
    /**
     * At 256 px the image is taller than the 125 px panel, so most of it is reached only by
     * scrolling.
     */
    private static final int SCROLLING_IMAGE_HEIGHT = 256;
    // Максимальное количество символов на строку
    private static final int CHARS_PER_LINE = 15;
    // Смещения для нового расположения кнопок
    private static final int BUTTON_NAME_OFFSET_X = 22;
    /**
     * Every change button sits at panel X + 125 - 10 - 22 = panel X + 93; the Y offsets nudge
     * single buttons against their block's base Y.
     */
    private static final int BUTTON_NAME_OFFSET_Y = 0;
    private static final int BUTTON_GENDER_OFFSET_X = 22;
    private static final int BUTTON_GENDER_OFFSET_Y = 0;
    private static final int BUTTON_DESCRIPTION_OFFSET_X = 22;
    private static final int BUTTON_DESCRIPTION_OFFSET_Y = -4;
    private static final int BUTTON_RUMORS_OFFSET_X = 22;
    private static final int BUTTON_RUMORS_OFFSET_Y = -2;

    /**
     * Keeps the raw string; the same text is also handed to the superclass as a component.
     */
    private final String title;
    /**
     * Pixels the panel content is shifted up; both input handlers clamp it to 0..maxScroll, which
     * is 0..136 with a content height of 261.
     */
    private float scrollAmount = 0.0f;
    /**
     * True from a press on the scrollbar handle until the left button is released; only then do
     * drags move the content.
     */
    private boolean scrolling = false;
    /**
     * Stays 0 until method_25426 sets it, and while it is not above RIGHT_PANEL_HEIGHT the
     * scrollbar is not drawn.
     */
    private int totalContentHeight = 0;
    private final List<String> rightTextLines = new ArrayList<>();

    // Координаты кнопок изменения (float для точности)
    private float nameButtonX;
    private float nameButtonY;
    private float genderButtonX;
    private float genderButtonY;
    private float descriptionButtonX;
    private float descriptionButtonY;
    private float rumorsButtonX;
    private float rumorsButtonY;

    /**
     * Wraps title in a literal text component via method_43470 for the superclass and also keeps
     * the string, then adds 50 numbered entries to rightTextLines.
     */
    public CustomInventoryScreen(String title) {
        super(class_2561.method_43470(title));
        this.title = title;
        for (int i = 1; i <= 50; i++) {
            rightTextLines.add("Квест " + i + ": Спаси NorthHaven от дракона...");
        }
    }

    /**
     * Sets a fixed content height of 261 px, giving a maximum scroll of 261 - 125 = 136 px; it is
     * not measured from the rendered text, so taller text is not reachable unless this number
     * changes.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        totalContentHeight = 261;
    }

    /**
     * Draws back to front: a 0xC0808080 fill over the whole window, then the background, player,
     * panel, scrollbar and left buttons, and last the superclass drawing. drawRightPanel stores
     * the change-button positions here, so clicks are only tested against a layout that has been
     * drawn.
     */
    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0xC0808080);
        renderBackgroundTexture(matrices);

        // Centers the menu; a 480×270 window gives menuX = (480 - 256) / 2 = 112 and menuY = 7,
        // integer division dropping a half pixel on odd remainders.
        int menuX = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int menuY = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        // Отрисовываем модель игрока
        class_1657 player = class_310.method_1551().field_1724;
        // With no player the model is skipped and the rest of the screen still draws.
        if (player != null) {
            // Model anchor at menuX + 34, menuY + 75 with scale 30; drawEntity poses it at fixed
            // angles, not toward the mouse.
            int playerX = menuX + 34;
            int playerY = menuY + 75;
            int playerSize = 30;

            drawEntity(playerX, playerY, playerSize, player);
        }

        // Координаты правой панели с учётом отступов
        // The panel X is derived from the right edge of the menu. For example, 256 - 125 - 4 - 32
        // + 3 = 98 px from menuX.
        int rightPanelX = menuX + TEXTURE_WIDTH - RIGHT_PANEL_WIDTH - SCROLLBAR_BG_WIDTH - SCROLLBAR_MARGIN + RIGHT_PANEL_OFFSET_X;
        int rightPanelY = menuY + SCROLLBAR_OFFSET_Y + RIGHT_PANEL_OFFSET_Y;

        drawRightPanel(matrices, rightPanelX, rightPanelY, RIGHT_PANEL_WIDTH, RIGHT_PANEL_HEIGHT, mouseX, mouseY);

        // The scrollbar appears only when content is taller than the panel; its X here is the
        // panel's right edge plus SCROLLBAR_MARGIN, and drawScrollbar then applies
        // SCROLLBAR_OFFSET_X.
        if (totalContentHeight > RIGHT_PANEL_HEIGHT) {
            drawScrollbar(matrices, rightPanelX + RIGHT_PANEL_WIDTH + SCROLLBAR_MARGIN, rightPanelY, RIGHT_PANEL_HEIGHT, mouseX, mouseY);
        }

        renderLeftButtonRost(matrices, mouseX, mouseY);
        renderLeftButton(matrices, mouseX, mouseY);
        renderLeftButtonSkills(matrices, mouseX, mouseY);

        // Called last, so whatever the superclass draws sits above the custom layers.
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Sets the textured shader, a white shader colour so the texture is not tinted, and binds the
     * background before drawing it 1:1 at the same centered spot method_25394 computes.
     */
    private void renderBackgroundTexture(class_4587 matrices) {
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
        int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
        method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
    }

    /**
     * Every content position is offset by -scrollAmount, so the image, text and change buttons
     * move together while the panel rectangle stays fixed. Content is drawn between method_44379,
     * given the panel's corner coordinates, and the closing method_44380; anything added to the
     * panel belongs between those two calls.
     */
    private void drawRightPanel(class_4587 matrices, int x, int y, int width, int height, int mouseX, int mouseY) {
        method_44379(x, y, x + width, y + height);

        // Рассчитываем смещение контента
        int contentY = y - (int) scrollAmount;

        // Отрисовываем изображение
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, SCROLLING_IMAGE);

        // Позиция изображения с учётом прокрутки
        int imageX = x + IMAGE_OFFSET_X;
        int imageY = contentY + IMAGE_OFFSET_Y;

        // Drawn 1:1 at 120×256; at the maximum scroll of 136 px the image top is 136 - 5 = 131 px
        // above the panel top.
        method_25290(matrices, imageX, imageY, 0, 0, SCROLLING_IMAGE_WIDTH, SCROLLING_IMAGE_HEIGHT,
                SCROLLING_IMAGE_WIDTH, SCROLLING_IMAGE_HEIGHT);

        // Устанавливаем масштаб для текста
        matrices.method_22903();
        // Scales x and y by 0.705 (and z by 2) on a pushed matrix, popped after the four blocks so
        // the image and buttons stay unscaled.
        matrices.method_22905(TEXT_SCALE, TEXT_SCALE, 2.0F);

        // Корректируем координаты для учёта масштаба
        int scaledX = (int)(x / TEXT_SCALE);
        // Dividing by the scale makes the scaled draw land at the unscaled spot: contentY 200
        // becomes (int)(200 / 0.705) = 283, which draws back at about 199.5; the cast truncates,
        // so text can sit up to a pixel off.
        int scaledContentY = (int)(contentY / TEXT_SCALE);

        // Рассчитываем максимальную ширину для переносов строк
        int maxWidth = calculateMaxWidth(CHARS_PER_LINE);

        // Отрисовываем текстовые блоки с учётом смещения контента и масштабирования
        int nameY = scaledContentY + 11;
        // Block starts 11, 45, 82 and 231 are scaled units, about 8, 32, 58 and 163 px on screen,
        // which lines them up with the change buttons' base offsets.
        renderTextBlock(matrices, NAME_HEADING, MenuTextHolder.getName(), scaledX + NAME_BLOCK_X, nameY, maxWidth);

        // Блок пола
        int genderY = scaledContentY + 45;
        renderTextBlock(matrices, GENDER_HEADING, MenuTextHolder.getGender(), scaledX + GENDER_BLOCK_X, genderY, maxWidth);

        // Блок описания
        int descriptionY = scaledContentY + 82;
        renderTextBlock(matrices, DESCRIPTION_HEADING, MenuTextHolder.getDescription(), scaledX + DESCRIPTION_BLOCK_X, descriptionY, maxWidth);

        // Блок слухов
        int rumorsY = scaledContentY + 231;
        // At about 163 px down, this block lies below the 125 px panel and is seen only after
        // scrolling.
        renderTextBlock(matrices, RUMORS_HEADING, MenuTextHolder.getRumors(), scaledX + RUMORS_BLOCK_X, rumorsY, maxWidth);

        // Восстанавливаем состояние матрицы
        matrices.method_22909();

        // Позиции кнопок у правого края правой панели с учётом прокрутки
        nameButtonX = x + width - CHANGE_DISC_BUTTON_WIDTH - BUTTON_NAME_OFFSET_X;
        // Button Y is the unscaled block offset minus scrollAmount plus a per-button nudge; at
        // scroll 0 the description button sits at y + 58 - 4 = y + 54.
        nameButtonY = y + 8 - scrollAmount + BUTTON_NAME_OFFSET_Y;
        genderButtonX = x + width - CHANGE_DISC_BUTTON_WIDTH - BUTTON_GENDER_OFFSET_X;
        genderButtonY = y + 32 - scrollAmount + BUTTON_GENDER_OFFSET_Y;
        descriptionButtonX = x + width - CHANGE_DISC_BUTTON_WIDTH - BUTTON_DESCRIPTION_OFFSET_X;
        descriptionButtonY = y + 58 - scrollAmount + BUTTON_DESCRIPTION_OFFSET_Y;
        rumorsButtonX = x + width - CHANGE_DISC_BUTTON_WIDTH - BUTTON_RUMORS_OFFSET_X;
        // At scroll 0 the rumors button sits at y + 161, past the panel bottom, so it starts
        // hidden.
        rumorsButtonY = y + 163 - scrollAmount + BUTTON_RUMORS_OFFSET_Y;

        // Отрисовываем кнопки только если они в пределах видимого окна
        if (isButtonVisible(nameButtonY, y, height)) {
            renderButton(matrices, nameButtonX, nameButtonY, mouseX, mouseY);
        }
        if (isButtonVisible(genderButtonY, y, height)) {
            renderButton(matrices, genderButtonX, genderButtonY, mouseX, mouseY);
        }
        if (isButtonVisible(descriptionButtonY, y, height)) {
            renderButton(matrices, descriptionButtonX, descriptionButtonY, mouseX, mouseY);
        }
        if (isButtonVisible(rumorsButtonY, y, height)) {
            renderButton(matrices, rumorsButtonX, rumorsButtonY, mouseX, mouseY);
        }

        method_44380();
    }

    /**
     * A button counts as visible only when its whole 10 px height fits: its top must lie between
     * panelY and panelY + panelHeight - 10 inclusive, e.g. 100..215 for a panel at 100 with height
     * 125.
     */
    private boolean isButtonVisible(float buttonY, int panelY, int panelHeight) {
        return buttonY >= panelY && buttonY <= panelY + panelHeight - CHANGE_DISC_BUTTON_HEIGHT;
    }

    /**
     * Hover compares float coordinates with both edges inclusive; the position is cast to int only
     * for drawing, which truncates a fractional scroll offset.
     */
    private void renderButton(class_4587 matrices, float x, float y, int mouseX, int mouseY) {
        boolean isHovered = mouseX >= x && mouseX <= x + CHANGE_DISC_BUTTON_WIDTH &&
                mouseY >= y && mouseY <= y + CHANGE_DISC_BUTTON_HEIGHT;
        RenderSystem.setShaderTexture(0, isHovered ? CHANGE_DISC_HOVER_TEXTURE : CHANGE_DISC_TEXTURE);
        method_25290(matrices, (int)x, (int)y, 0, 0, CHANGE_DISC_BUTTON_WIDTH, CHANGE_DISC_BUTTON_HEIGHT,
                CHANGE_DISC_BUTTON_WIDTH, CHANGE_DISC_BUTTON_HEIGHT);
    }

    /**
     * Estimates a wrap width in scaled units from a character count, assuming 6 px per glyph on
     * screen: 15 × (6 / 0.705) = 127.66, truncated to 127, about 89.5 px after scaling. Real glyph
     * widths vary, so a line may hold more or fewer than 15 characters.
     */
    private int calculateMaxWidth(int charsPerLine) {
        // Предполагаем, что средняя ширина символа в Minecraft GUI равна 6 пикселям
        final int CHAR_WIDTH = 6;
        return (int)(charsPerLine * (CHAR_WIDTH / TEXT_SCALE));
    }

    /**
     * Greedy word wrap measured with the screen's font under the given style, so bold headings can
     * wrap earlier than body text. Characters build up a word; a space adds the word to the
     * current line, or starts a new line when the joined text would exceed maxWidth. A word wider
     * than maxWidth by itself is cut into pieces that fit. Empty text yields an empty list, so an
     * empty body draws no lines.
     */
    private List<String> wrapTextWithCharacterBreak(String text, int maxWidth, class_2583 style) {
        List<String> lines = new ArrayList<>();
        StringBuilder currentLine = new StringBuilder();
        StringBuilder currentWord = new StringBuilder();

        for (char c : text.toCharArray()) {
            if (c == ' ') {
                String word = currentWord.toString();
                class_2561 lineText = class_2561.method_43470(currentLine.toString() + word).method_10862(style);
                // Measured without the trailing space; the space is appended only once the word is
                // accepted.
                if (this.field_22793.method_27525(lineText) > maxWidth) {
                    // Trimming drops the trailing space the last accepted word carried; the
                    // overflowing word opens the next line with its own trailing space.
                    lines.add(currentLine.toString().trim());
                    currentLine = new StringBuilder(word + " ");
                } else {
                    currentLine.append(word).append(" ");
                }
                currentWord = new StringBuilder();
            } else {
                // The width check runs after every character, so a long word is split as soon as
                // it first overflows rather than at the next space.
                currentWord.append(c);
                class_2561 wordText = class_2561.method_43470(currentWord.toString()).method_10862(style);
                if (this.field_22793.method_27525(wordText) > maxWidth) {
                    // The pending line is emitted first, so the pieces of the word follow it.
                    if (currentLine.length() > 0) {
                        lines.add(currentLine.toString().trim());
                        currentLine = new StringBuilder();
                    }
                    // Разрываем слово, так как оно не помещается в строку
                    while (this.field_22793.method_27525(wordText) > maxWidth) {
                        // Starts one character short and trims further until the piece fits, emits
                        // it, and keeps the rest as the word; if maxWidth fits 5 characters and
                        // the word reaches 6, the first 5 become a line and 1 carries on.
                        String part = currentWord.substring(0, currentWord.length() - 1);
                        wordText = class_2561.method_43470(part).method_10862(style);
                        while (this.field_22793.method_27525(wordText) > maxWidth) {
                            part = part.substring(0, part.length() - 1);
                            wordText = class_2561.method_43470(part).method_10862(style);
                        }
                        lines.add(part);
                        currentWord = new StringBuilder(currentWord.substring(part.length()));
                        wordText = class_2561.method_43470(currentWord.toString()).method_10862(style);
                    }
                }
            }
        }

        // Flushes what is left after the last character: a final word that does not fit goes on a
        // line of its own, otherwise it joins the current line.
        if (currentWord.length() > 0) {
            String word = currentWord.toString();
            class_2561 lineText = class_2561.method_43470(currentLine.toString() + word).method_10862(style);
            if (this.field_22793.method_27525(lineText) > maxWidth) {
                lines.add(currentLine.toString().trim());
                lines.add(word);
            } else {
                currentLine.append(word);
                lines.add(currentLine.toString().trim());
            }
        } else if (currentLine.length() > 0) {
            // Text ending in a space leaves no pending word but may leave a pending line.
            lines.add(currentLine.toString().trim());
        }

        return lines;
    }

    /**
     * Draws a bold heading, then the plain body, each wrapped to maxWidth, stepping y by the
     * font's field_2000 plus 2 per line, and returns y after a further 10 px gap. Coordinates are
     * in the caller's scaled space.
     */
    private int renderTextBlock(class_4587 matrices, String heading, String body, int x, int y, int maxWidth) {
        // Отрисовываем заголовок
        class_2583 headingStyle = class_2583.field_24360.method_10982(true); // Жирный шрифт
        List<String> headingLines = wrapTextWithCharacterBreak(heading, maxWidth, headingStyle);
        for (String line : headingLines) {
            class_2561 styledText = class_2561.method_43470(line).method_10862(headingStyle);
            this.field_22793.method_30883(matrices, styledText, x, y, HEADING_COLOR);
            y += this.field_22793.field_2000 + TEXT_LINE_SPACING;
        }

        // Отрисовываем тело текста
        List<String> bodyLines = wrapTextWithCharacterBreak(body, maxWidth, class_2583.field_24360);
        for (String line : bodyLines) {
            // Body lines are plain strings drawn in the same default style they were wrapped with,
            // so measured and drawn widths agree.
            this.field_22793.method_1729(matrices, line, x, y, BODY_TEXT_COLOR);
            y += this.field_22793.field_2000 + TEXT_LINE_SPACING;
        }

        y += BLOCK_SPACING;
        return y;
    }

    /**
     * Maps scrollAmount onto the 94 px handle travel: with maxScroll 136 and scrollAmount 68 the
     * ratio is 0.5, putting the handle 47 px below the track top. The track is drawn at x - 40 and
     * the 16 px handle 6 px further left; method_25402 repeats this geometry for its hit test, so
     * both must change together. Blending is on only for these two draws.
     */
    private void drawScrollbar(class_4587 matrices, int x, int y, int height, int mouseX, int mouseY) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Отрисовываем фон
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderTexture(0, SCROLLBAR_BG);
        method_25290(matrices, x + SCROLLBAR_OFFSET_X, y + SCROLLBAR_OFFSET_Y, 0, 0, SCROLLBAR_BG_WIDTH, SCROLLBAR_BG_HEIGHT, SCROLLBAR_BG_WIDTH, SCROLLBAR_BG_HEIGHT);

        // Рассчитываем и отрисовываем ползунок
        float maxScroll = totalContentHeight - height;
        float scrollRatio = scrollAmount / maxScroll;
        int handleY = y + (int)(scrollRatio * (SCROLLBAR_BG_HEIGHT - HANDLE_HEIGHT));
        RenderSystem.setShaderTexture(0, SCROLLBAR_HANDLE);

        // Смещаем ползунок относительно фона полосы прокрутки
        method_25290(matrices, x + SCROLLBAR_OFFSET_X + HANDLE_OFFSET_X, handleY + SCROLLBAR_OFFSET_Y, 0, 0, HANDLE_WIDTH, HANDLE_HEIGHT, HANDLE_WIDTH, HANDLE_HEIGHT);
        RenderSystem.disableBlend();
    }

    /**
     * The three left buttons share one column at menuX + 47, 53×14 each, at menuY + 134, 150 and
     * 166, leaving 2 px gaps; method_25402 repeats these positions, so a move must be made in both
     * places.
     */
    private void renderLeftButtonRost(class_4587 matrices, int mouseX, int mouseY) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int leftButtonRostX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
        int leftButtonRostY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 120 + 14;

        // Edges are inclusive, matching the click test in method_25402.
        boolean hovered = mouseX >= leftButtonRostX && mouseX <= leftButtonRostX + LEFT_BUTTON_WIDTH &&
                mouseY >= leftButtonRostY && mouseY <= leftButtonRostY + LEFT_BUTTON_HEIGHT;
        RenderSystem.setShaderTexture(0, hovered ? LEFT_BUTTON_ROST_HOVER_TEXTURE : LEFT_BUTTON_ROST_TEXTURE);
        method_25290(matrices, leftButtonRostX, leftButtonRostY, 0, 0, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT);
        RenderSystem.disableBlend();
    }

    private void renderLeftButton(class_4587 matrices, int mouseX, int mouseY) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int leftButtonX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
        int leftButtonY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 166;

        boolean hovered = mouseX >= leftButtonX && mouseX <= leftButtonX + LEFT_BUTTON_WIDTH &&
                mouseY >= leftButtonY && mouseY <= leftButtonY + LEFT_BUTTON_HEIGHT;
        RenderSystem.setShaderTexture(0, hovered ? LEFT_BUTTON_HOVER_TEXTURE : LEFT_BUTTON_TEXTURE);
        method_25290(matrices, leftButtonX, leftButtonY, 0, 0, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT);
        RenderSystem.disableBlend();
    }

    private void renderLeftButtonSkills(class_4587 matrices, int mouseX, int mouseY) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        int leftButtonSkillsX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
        int leftButtonSkillsY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 136 + 14;

        boolean hovered = mouseX >= leftButtonSkillsX && mouseX <= leftButtonSkillsX + LEFT_BUTTON_WIDTH &&
                mouseY >= leftButtonSkillsY && mouseY <= leftButtonSkillsY + LEFT_BUTTON_HEIGHT;
        RenderSystem.setShaderTexture(0, hovered ? LEFT_BUTTON_SKILLS_HOVER_TEXTURE : LEFT_BUTTON_SKILLS_TEXTURE);
        method_25290(matrices, leftButtonSkillsX, leftButtonSkillsY, 0, 0, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT, LEFT_BUTTON_WIDTH, LEFT_BUTTON_HEIGHT);
        RenderSystem.disableBlend();
    }

    /**
     * Calls method_25419 on this screen, then passes null to method_1507 on the client instance;
     * each change button calls this right after sending its command.
     */
    private void closeMenuAndInventory() {
        this.method_25419(); // Закрываем текущий GUI
        class_310.method_1551().method_1507(null); // Закрываем инвентарь
    }

    /**
     * Handles only button 0, checking in order the scrollbar handle, the three left buttons, then
     * the four change buttons; the first hit returns true and everything else goes to the
     * superclass. Change-button coordinates are the fields written during the last draw, so they
     * match the scroll position on screen.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            int menuX = (this.field_22789 - TEXTURE_WIDTH) / 2;
            int menuY = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            int rightPanelX = menuX + TEXTURE_WIDTH - RIGHT_PANEL_WIDTH - SCROLLBAR_BG_WIDTH - SCROLLBAR_MARGIN + RIGHT_PANEL_OFFSET_X;
            int rightPanelY = menuY + SCROLLBAR_OFFSET_Y + RIGHT_PANEL_OFFSET_Y;
            int scrollbarX = rightPanelX + RIGHT_PANEL_WIDTH + SCROLLBAR_MARGIN + SCROLLBAR_OFFSET_X;

            // Same handle position as drawScrollbar: panel top + 10 + ratio × 94.
            float maxScroll = totalContentHeight - RIGHT_PANEL_HEIGHT;
            float scrollRatio = scrollAmount / maxScroll;
            int handleY = (int)(rightPanelY + SCROLLBAR_OFFSET_Y + scrollRatio * (SCROLLBAR_BG_HEIGHT - HANDLE_HEIGHT));

            // The hit box is the drawn handle: HANDLE_WIDTH wide, shifted HANDLE_OFFSET_X (-6)
            // from the background's X.
            if (mouseX >= scrollbarX + HANDLE_OFFSET_X && mouseX <= scrollbarX + HANDLE_OFFSET_X + HANDLE_WIDTH &&
                    mouseY >= handleY && mouseY <= handleY + HANDLE_HEIGHT) {
                // Starts a drag; method_25403 moves the content until method_25406 clears the
                // flag.
                scrolling = true;
                return true;
            }

            int leftButtonRostX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
            int leftButtonRostY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 120 + 14;
            if (mouseX >= leftButtonRostX && mouseX <= leftButtonRostX + LEFT_BUTTON_WIDTH &&
                    mouseY >= leftButtonRostY && mouseY <= leftButtonRostY + LEFT_BUTTON_HEIGHT) {
                // Passes "rost_menu" to method_45730 and, unlike the change buttons, leaves the
                // screen open.
                class_310.method_1551().field_1724.field_3944.method_45730("rost_menu");
                return true;
            }

            int leftButtonX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
            int leftButtonY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 166;
            if (mouseX >= leftButtonX && mouseX <= leftButtonX + LEFT_BUTTON_WIDTH &&
                    mouseY >= leftButtonY && mouseY <= leftButtonY + LEFT_BUTTON_HEIGHT) {
                class_310.method_1551().field_1724.field_3944.method_45730("player_inventory");
                return true;
            }

            int leftButtonSkillsX = (this.field_22789 - TEXTURE_WIDTH) / 2 + 47;
            int leftButtonSkillsY = (this.field_22790 - TEXTURE_HEIGHT) / 2 + 136 + 14;
            if (mouseX >= leftButtonSkillsX && mouseX <= leftButtonSkillsX + LEFT_BUTTON_WIDTH &&
                    mouseY >= leftButtonSkillsY && mouseY <= leftButtonSkillsY + LEFT_BUTTON_HEIGHT) {
                class_310.method_1551().field_1724.field_3944.method_45730("menu");
                return true;
            }

            // Обработка кликов по кнопкам изменения. A button scrolled out of the panel is not
            // drawn, so it takes no click either.
            if (isButtonVisible(nameButtonY, rightPanelY, RIGHT_PANEL_HEIGHT) &&
                    mouseX >= nameButtonX && mouseX <= nameButtonX + CHANGE_DISC_BUTTON_WIDTH &&
                    mouseY >= nameButtonY && mouseY <= nameButtonY + CHANGE_DISC_BUTTON_HEIGHT) {
                // Each change button sends its command and then closes the screen.
                class_310.method_1551().field_1724.field_3944.method_45730("set name");
                closeMenuAndInventory();
                return true;
            }
            if (isButtonVisible(genderButtonY, rightPanelY, RIGHT_PANEL_HEIGHT) &&
                    mouseX >= genderButtonX && mouseX <= genderButtonX + CHANGE_DISC_BUTTON_WIDTH &&
                    mouseY >= genderButtonY && mouseY <= genderButtonY + CHANGE_DISC_BUTTON_HEIGHT) {
                class_310.method_1551().field_1724.field_3944.method_45730("set gender");
                closeMenuAndInventory();
                return true;
            }
            if (isButtonVisible(descriptionButtonY, rightPanelY, RIGHT_PANEL_HEIGHT) &&
                    mouseX >= descriptionButtonX && mouseX <= descriptionButtonX + CHANGE_DISC_BUTTON_WIDTH &&
                    mouseY >= descriptionButtonY && mouseY <= descriptionButtonY + CHANGE_DISC_BUTTON_HEIGHT) {
                class_310.method_1551().field_1724.field_3944.method_45730("set description");
                closeMenuAndInventory();
                return true;
            }
            if (isButtonVisible(rumorsButtonY, rightPanelY, RIGHT_PANEL_HEIGHT) &&
                    mouseX >= rumorsButtonX && mouseX <= rumorsButtonX + CHANGE_DISC_BUTTON_WIDTH &&
                    mouseY >= rumorsButtonY && mouseY <= rumorsButtonY + CHANGE_DISC_BUTTON_HEIGHT) {
                class_310.method_1551().field_1724.field_3944.method_45730("set rumors");
                closeMenuAndInventory();
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Releasing button 0 ends any handle drag; the event still reaches the superclass.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            scrolling = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Turns the pointer's Y within the 94 px track straight into a scroll position, ignoring
     * deltaY: (mouseY - panelTop - 10) / 94 × maxScroll, clamped to 0..maxScroll. A pointer 47 px
     * below the track top gives 0.5 × 136 = 68, so the handle's top, not the grab point, follows
     * the pointer.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (scrolling) {
            int menuY = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            int rightPanelY = menuY + SCROLLBAR_OFFSET_Y + RIGHT_PANEL_OFFSET_Y;
            float maxScroll = totalContentHeight - RIGHT_PANEL_HEIGHT;
            float scrollRatio = (float)(mouseY - rightPanelY - SCROLLBAR_OFFSET_Y) / (SCROLLBAR_BG_HEIGHT - HANDLE_HEIGHT);
            scrollAmount = Math.max(0.0f, Math.min(scrollRatio * maxScroll, maxScroll));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * Only wheel events over the panel rectangle scroll it; each unit of amount moves 10 px, a
     * negative amount moving content up, e.g. amount -1 from 0 gives 10. The result is clamped to
     * 0..136 with the current content height.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int menuX = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int menuY = (this.field_22790 - TEXTURE_HEIGHT) / 2;
        int rightPanelX = menuX + TEXTURE_WIDTH - RIGHT_PANEL_WIDTH - SCROLLBAR_BG_WIDTH - SCROLLBAR_MARGIN + RIGHT_PANEL_OFFSET_X;
        int rightPanelY = menuY + SCROLLBAR_OFFSET_Y + RIGHT_PANEL_OFFSET_Y;

        if (mouseX >= rightPanelX && mouseX <= rightPanelX + RIGHT_PANEL_WIDTH &&
                mouseY >= rightPanelY && mouseY <= rightPanelY + RIGHT_PANEL_HEIGHT) {
            float maxScroll = totalContentHeight - RIGHT_PANEL_HEIGHT;
            scrollAmount -= amount * 10;
            scrollAmount = Math.max(0.0f, Math.min(scrollAmount, maxScroll));
            return true;
        }
        return super.method_25401(mouseX, mouseY, amount);
    }

    /**
     * Poses the player model at fixed angles, draws it, and then writes back the player's real
     * rotation values, so the live entity is changed only during this call. The model-view stack
     * is pushed, moved to the screen point at z 1050 with a z scale of -1, and popped at the end.
     */
    private void drawEntity(int x, int y, int size, class_1657 entity) {
        class_4587 matrixStack = RenderSystem.getModelViewStack();
        matrixStack.method_22903();
        matrixStack.method_46416(x, y, 1050.0F);
        matrixStack.method_22905(1.0F, 1.0F, -1.0F);
        RenderSystem.applyModelViewMatrix();
        class_4587 entityMatrices = new class_4587();
        entityMatrices.method_46416(0.0F, 0.0F, 1000.0F);
        entityMatrices.method_22905(size, size, size);

        float fixedBodyYaw = 10.0F;
        float fixedHeadYaw = -20.0F;
        float fixedPitch = 0.0F;

        // Flips the model 180° about Z, then turns it 10° about Y to match the fixed body yaw.
        Quaternionf rotation = new Quaternionf().rotateZ((float)Math.PI);
        Quaternionf bodyYawRotation = new Quaternionf().rotateY((float)Math.toRadians(fixedBodyYaw));
        rotation.mul(bodyYawRotation);
        entityMatrices.method_22907(rotation);

        // Saved so the same five values can be written back once the render is done.
        float originalBodyYaw = entity.field_6283;
        float originalYaw = entity.method_36454();
        float originalPitch = entity.method_36455();
        float originalPrevHeadYaw = entity.field_6259;
        float originalHeadYaw = entity.field_6241;

        // Body yaw 190 and yaw 160 turn the head 30° from the body; both head-yaw fields are set
        // to that same yaw.
        entity.field_6283 = 180.0F + fixedBodyYaw;
        entity.method_36456(180.0F + fixedHeadYaw);
        entity.method_36457(fixedPitch);
        entity.field_6241 = entity.method_36454();
        entity.field_6259 = entity.method_36454();
        class_308.method_34742();
        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        // method_3948 is given false only for this render and true again right after.
        entityRenderDispatcher.method_3948(false);
        class_4597.class_4598 immediate = class_310.method_1551().method_22940().method_23000();
        RenderSystem.runAsFancy(() -> entityRenderDispatcher.method_3954(entity, -1.35D, -1.7D, 0.0D, 0.0F, 1.0F, entityMatrices, immediate, 15728880));
        // method_22993 on the immediate buffer runs after the render and before the entity values
        // are restored.
        immediate.method_22993();
        entityRenderDispatcher.method_3948(true);
        entity.field_6283 = originalBodyYaw;
        entity.method_36456(originalYaw);
        entity.method_36457(originalPitch);
        entity.field_6259 = originalPrevHeadYaw;
        entity.field_6241 = originalHeadYaw;

        // Popping and re-applying after the render returns the model-view transform to its prior
        // state for the drawing that follows.
        matrixStack.method_22909();
        RenderSystem.applyModelViewMatrix();
        class_308.method_24211();
    }
}
