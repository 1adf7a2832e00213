package com.velradex.itemsbobbing.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

/**
 * Map screen that shows server map tiles, markers and the local player, with drag panning and
 * scroll zoom. The camera is stored in world X/Z and converted to tile pixels on every frame and
 * input event. Nothing here is cached between events, so each conversion uses the current
 * zoomLevel and visualZoom.
 */
public class WebMapScreen extends class_437 {
    private final DynmapTileLoader tileLoader;
    private final DynmapIconLoader iconLoader;
    private final PlayerSkinLoader skinLoader;
    
    private static final class_2960 MAP_BACKGROUND = new class_2960("itemsbobbing", "textures/gui/map_background.png");

    // Преобразования координат Dynmap
    private static final String WORLD_NAME = "ivent_east_3";
    private static final String MAP_NAME = "flat";
    /**
     * Added to the marker's world Z before projection. At 0.0 player markers sit at their reported
     * coordinates.
     */
    private static final double PLAYER_Z_OFFSET = 0.0; // Add this number to player z values
    private static final double POI_Z_OFFSET = 0.0; // Add this number to poi z values

    // Границы мира в координатах Minecraft
    private static final double MAP_MIN_X = -3061;
    private static final double MAP_MIN_Z = -2651;
    private static final double MAP_MAX_X = 3527;
    private static final double MAP_MAX_Z = 2680;

    // Позиция камеры в мировых координатах
    private double cameraWorldX = 0; // Центр по X
    private double cameraWorldZ = 0; // Центр по Z
    /**
     * Tile zoom level. Each step up halves the pixel density: at level 1 one tile pixel covers two
     * blocks.
     */
    private int zoomLevel = 1; // Текущий уровень зума тайлов
    
    // Визуальный зум для плавного масштабирования
    private float visualZoom = 0.84f;
    private float targetVisualZoom = 0.84f;
    /**
     * Scroll zoom switches zoomLevel only within this range. Tiles for every level in the range
     * are also prefetched.
     */
    private static final int MIN_ZOOM_LEVEL = 0; // Минимальный уровень зума тайлов
    private static final int MAX_ZOOM_LEVEL = 1; // Максимальный уровень зума тайлов
    
    // Управление перетаскиванием
    private boolean isDragging = false;
    private double dragStartWorldX = 0;
    private double dragStartWorldZ = 0;
    private double dragStartMouseX = 0;
    private double dragStartMouseY = 0;

    // Информация о загруженных тайлах
    private static class TileData {
        final class_2960 id;
        final class_1043 texture;
        /**
         * Counted down once per rendered frame. A new tile shows only a placeholder for its first
         * 5 frames.
         */
        int framesUntilReady = 5;
        float alpha = 0.0f;  // 0 = полностью прозрачный, 1 = полностью видимый
        
        TileData(class_2960 id, class_1043 texture) {
            this.id = id;
            this.texture = texture;
        }
        
        boolean isReady() {
            return framesUntilReady <= 0;
        }
        
        /**
         * Call once per frame. Once the tile is ready, alpha goes from 0 to 1 in about 10 frames.
         * Counting the 5-frame wait, a tile reaches full opacity about 15 frames after it arrives.
         */
        void tick() {
            if (framesUntilReady > 0) framesUntilReady--;
            // Плавное появление - увеличиваем alpha когда тайл готов
            if (isReady() && alpha < 1.0f) {
                alpha = Math.min(1.0f, alpha + 0.1f);
            }
        }
        
        float getAlpha() {
            // Если тайл ещё не готов, он невидим
            if (!isReady()) return 0.0f;
            return alpha;
        }
    }

    /**
     * Keyed by "world_map_zoom_x_z", the same key string passed to tileLoader.getCachedTexture.
     * The two formats must stay identical or a loaded tile is never found.
     */
    private final Map<String, TileData> loadedTiles = new HashMap<>();
    /**
     * Keys with a request in flight. Its size caps new requests at MAX_CONCURRENT_LOADS, and that
     * cap counts neighbour-zoom prefetches too.
     */
    private final Set<String> loadingTiles = new HashSet<>();
    /** Set by method_25432; a tile that arrives later is destroyed at once. */
    private boolean closed = false;

    // Маркеры Dynmap
    private final List<DynmapMarker> markers = new ArrayList<>();
    private DynmapMarker hoveredMarker = null;

    // Кнопка закрытия
    private class_4185 closeButton;

    // Константы
    private static final int MAX_CONCURRENT_LOADS = 16;
    private static final int TEXTURE_WIDTH = 512;
    private static final int TEXTURE_HEIGHT = 512;
    private static final int GUI_WIDTH = 340;
    private static final int GUI_HEIGHT = 289;
    // Map area - делаем немного уже чтобы влезла обрамка
    private static final int MAP_AREA_WIDTH = 331;
    private static final int MAP_AREA_HEIGHT = 281;
    private static final int TILESCALE = 0; // Dynmap tile scale
    private static final int MAPZOOMOUT = 2; // Dynmap zoom out level

    /**
     * The camera starts on the player if one exists. Otherwise it starts at a fixed fallback
     * point, and constrainCamera later pulls it inside the map bounds.
     */
    public WebMapScreen() {
        super(class_2561.method_43470("Dynmap - Flores Votive RP"));
        this.tileLoader = new DynmapTileLoader();
        this.iconLoader = new DynmapIconLoader();
        this.skinLoader = new PlayerSkinLoader();
        
        // Установить начальную позицию камеры на игрока
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            // Set camera to player position directly
            this.cameraWorldX = client.field_1724.method_23317();
            this.cameraWorldZ = client.field_1724.method_23321();
        } else {
            // Fallback position if no player
            this.cameraWorldX = 233;
            this.cameraWorldZ = 14.5;
        }
        
        // Начать с малого зума
        this.visualZoom = 0.2f;
        this.targetVisualZoom = 0.2f;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Ограничить начальную позицию камеры
        constrainCamera();
        
        // Центрировать текстуру на экране
        int textureX = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int textureY = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        // Добавить кнопку закрытия - сдвигаем вниз для вмещения в обрамку
        int buttonWidth = 100;
        int buttonHeight = 20;
        int buttonX = textureX + (TEXTURE_WIDTH - buttonWidth) / 2;
        // The close button sits 110 pixels above the bottom edge of the 512-pixel background, so
        // it stays inside the frame art.
        int buttonY = textureY + TEXTURE_HEIGHT - 110;

        // Closing the screen also sends a chat command to reopen the inventory. With no player
        // present, it only closes.
        closeButton = class_4185.method_46430(class_2561.method_43470("Закрыть"), button -> {
            this.method_25419();
            // Вернуться к экрану инвентаря
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                client.field_1724.field_3944.method_45731("player_inventory");
            }
        }).method_46434(buttonX, buttonY, buttonWidth, buttonHeight).method_46431();

        this.method_37063(closeButton);

        // Загрузить маркеры Dynmap. The list and the icon loader are filled on the client thread,
        // which reads them.
        DynmapMarkersLoader.loadMarkersAsync(loadedMarkers -> class_310.method_1551().execute(() -> {
            this.markers.clear();
            this.markers.addAll(loadedMarkers);
            
            // Собрать уникальные иконки и предзагрузить их
            Set<String> uniqueIcons = new HashSet<>();
            for (DynmapMarker marker : loadedMarkers) {
                if (marker.getIcon() != null && !marker.getIcon().isEmpty()) {
                    uniqueIcons.add(marker.getIcon());
                }
            }
            
            // Начать загружать все иконки
            for (String iconName : uniqueIcons) {
                // The callback is empty because renderMarkers reads icons from iconLoader's cache
                // on each frame.
                iconLoader.loadIconAsync(iconName, iconTexture -> {
                    // Иконка загружена, кэш обновится автоматически
                });
            }
        }));
    }

    private static class LatLng {
        final double lat;
        final double lng;

        LatLng(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }
    }

    // Мировые координаты Minecraft -> LatLng
    private LatLng minecraftToLatLng(double worldX, double worldY, double worldZ) {
        final double lng = worldX;
        final double lat = -worldZ;
        final double baseOffset = 128; // Offset of minecraft world
        final double scaledLat = -(lat - baseOffset);
        final double scaledLng = lng;
        return new LatLng(scaledLat, scaledLng);
    }

    /**
     * Inverse of minecraftToLatLng: z = lat - 128, x = lng. For example, lat 228 gives z 100, so a
     * round trip returns the input.
     */
    private double[] latLngToMinecraft(LatLng latLng, double worldY) {
        final double baseOffset = 128; // Offset of minecraft world
        final double lat = -latLng.lat + baseOffset;
        final double lng = latLng.lng;

        final double worldX = lng;
        final double worldZ = -lat;
        return new double[] { worldX, worldY, worldZ };
    }

    // LatLng -> дробные координаты тайлов
    private double[] latLngToTiles(LatLng latLng, int zoomLevel) {
        final int tileSize = tileLoader.getTileSize();
        final int scale = 1 << zoomLevel; // 2^zoomLevel
        
        final double tileX = latLng.lng / (tileSize * scale);
        final double tileY = latLng.lat / (tileSize * scale);
        return new double[] { tileX, tileY };
    }

    // Дробные координаты тайлов -> LatLng
    private LatLng tilesToLatLng(double tileX, double tileY, int zoomLevel) {
        final int tileSize = tileLoader.getTileSize();
        final int scale = 1 << zoomLevel; // 2^zoomLevel
        
        final double lng = tileX * (tileSize * scale);   // Can be fractional
        final double lat = tileY * (tileSize * scale);   // Can be fractional
        return new LatLng(lat, lng);
    }

    // Преобразует LatLng в абсолютные пиксели
    private double[] latLngToPixels(LatLng latLng, int zoomLevel) {
        final double[] tiles = latLngToTiles(latLng, zoomLevel);
        final int tileSize = tileLoader.getTileSize();
        final double pixelX = tiles[0] * tileSize;
        final double pixelY = tiles[1] * tileSize;
        return new double[] { pixelX, pixelY };
    }

    // Преобразует пиксели обратно в LatLng
    private LatLng pixelsToLatLng(double pixelX, double pixelY, int zoomLevel) {
        final int tileSize = tileLoader.getTileSize();
        final double tileX = pixelX / tileSize;
        final double tileY = pixelY / tileSize;
        return tilesToLatLng(tileX, tileY, zoomLevel);
    }


    @Override
    public void method_25394(class_4587 matrices, int mouseX, int mouseY, float delta) {
        // Обновить загруженные тайлы
        for (TileData tile : loadedTiles.values()) {
            tile.tick();
        }

        // Полупрозрачный фон для всего экрана (видно только на краях)
        this.method_25294(matrices, 0, 0, this.field_22789, this.field_22790, 0xC0808080);

        int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;

        // Дополнительно сдвигаем карту на 5 пикселей вверх для лучшего выравнивания
        int mapX = x + 90;
        int mapY = y + 115 - 5;

        renderMapTilesInGUI(matrices, mapX, mapY, MAP_AREA_WIDTH, MAP_AREA_HEIGHT);

        renderMarkers(matrices, mapX, mapY, mouseX, mouseY);
        renderPlayerPosition(matrices, mapX, mapY);
        renderMapUI(matrices, mapX, mapY, mouseX, mouseY);

        // Установить шейдер текстуры и цвет ПЕРЕД рендерингом
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.setShaderTexture(0, MAP_BACKGROUND);
        // The frame texture is drawn after the tiles and markers so its opaque border hides
        // anything that spills past the map area.
        method_25290(matrices, x, y, 0, 0, TEXTURE_WIDTH, TEXTURE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // Фон рендерится после маркеров, чтобы перекрыть пиксели за границами
        super.method_25394(matrices, mouseX, mouseY, delta);
    }

    /**
     * Draws the tile grid centred on the camera at the current visualZoom. It also starts loads
     * for missing tiles, nearest to the centre first.
     */
    private void renderMapTilesInGUI(class_4587 matrices, int guiX, int guiY, int guiWidth, int guiHeight) {
        // Включить scissor test для обрезки у границ карты
        this.method_44379(guiX, guiY, guiX + guiWidth, guiY + guiHeight);

        // Применить трансформацию масштабирования из центра карты
        matrices.method_22903();

        // Переместить центр трансформации в центр карты
        final int centerX = guiX + guiWidth / 2;
        final int centerY = guiY + guiHeight / 2;
        // Translate, scale, translate back, so zoom happens around the map centre rather than the
        // top-left corner.
        matrices.method_46416(centerX, centerY, 0);
        matrices.method_22905(visualZoom, visualZoom, 1.0f);
        matrices.method_46416(-centerX, -centerY, 0);

        final int tileSize = tileLoader.getTileSize();
        
        // Преобразовать позицию камеры в тайлы
        final LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
        final double[] cameraTiles = latLngToTiles(cameraLatLng, zoomLevel);
        
        final double cameraTileX = cameraTiles[0];
        final double cameraTileZ = cameraTiles[1];
        
        // Вычислить сколько тайлов нарисовать, чтобы охватить видимую область
        final int tilesWide = (int) ((guiWidth / (tileSize * visualZoom)) + 3);
        final int tilesHigh = (int) ((guiHeight / (tileSize * visualZoom)) + 3);
        
        // Центральный тайл для рендеринга
        final int centerTileX = (int) Math.floor(cameraTileX);
        final int centerTileZ = (int) Math.floor(cameraTileZ);
        
        // Дробное смещение камеры внутри тайла (в пикселях)
        final double offsetX = (cameraTileX - centerTileX) * tileSize;
        final double offsetZ = (cameraTileZ - centerTileZ) * tileSize;
        
        // Установить шейдер для рендеринга текстур с alpha blending
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();
        
        int tilesRendered = 0;
        int tilesLoading = 0;

        // Рендерить сетку тайлов вокруг центрального тайла
        final List<int[]> tilesToLoad = new ArrayList<>();
        for (int dx = -tilesWide / 2; dx <= tilesWide / 2; dx++) {
            for (int dz = -tilesHigh / 2; dz <= tilesHigh / 2; dz++) {
                tilesToLoad.add(new int[] { dx, dz });
            }
        }

        // Сортировать по расстоянию от центра (тайлы ближе к центру загружаются первыми)
        tilesToLoad.sort((a, b) -> {
            final double distA = Math.sqrt(a[0] * a[0] + a[1] * a[1]);
            final double distB = Math.sqrt(b[0] * b[0] + b[1] * b[1]);
            return Double.compare(distA, distB);
        });

        for (int[] tile : tilesToLoad) {
            final int dx = tile[0];
            final int dz = tile[1];
            final int tileX = centerTileX + dx;
            final int tileZ = centerTileZ + dz;
            
            final String tileKey = String.format("%s_%s_%d_%d_%d", WORLD_NAME, MAP_NAME, zoomLevel, tileX, tileZ);
            
            // dx,dz = смещение тайла от центрального, умножается на размер тайла
            // -offsetX/-offsetZ сдвигает всю сетку так чтобы камера была над центральным тайлом  
            final int screenX = (int) (centerX + dx * tileSize - offsetX);
            final int screenY = (int) (centerY + dz * tileSize - offsetZ);

            // Проверить загружен ли тайл
            TileData tileData = loadedTiles.get(tileKey);

            // One branch per tile state: ready, waiting out its fade delay, needs a request,
            // already requested, or blocked by the request cap. Every state except ready draws the
            // same placeholder colour.
            if (tileData != null && tileData.isReady()) {
                // Тайл загружен и готов - рендерить через текстуру с alpha blending
                try {
                    if (tileData.texture != null && tileData.id != null) {
                        // Применить alpha для плавного появления
                        float alpha = tileData.getAlpha();
                        // The alpha is set per tile and reset after drawing, so a fading tile does
                        // not dim the tiles drawn after it.
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                        
                        // Привязать текстуру
                        RenderSystem.setShaderTexture(0, tileData.id);
                        
                        // Установить параметры фильтрации текстуры для плавного рендеринга
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_MIN_FILTER,
                                GL11.GL_LINEAR);
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_MAG_FILTER,
                                GL11.GL_LINEAR);
                        // Установить параметры обрамления для предотвращения артефактов
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_WRAP_S,
                                GL12.GL_CLAMP_TO_EDGE);
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_WRAP_T,
                                GL12.GL_CLAMP_TO_EDGE);
                        
                        // Рендерить тайл
                        this.method_25290(matrices, screenX, screenY, 0, 0, tileSize, tileSize, tileSize, tileSize);
                        
                        // Сбросить цвет шейдера
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
                        tilesRendered++;
                    } else {
                        // Текстура null, но тайл помечен как готов - рендерить заглушку
                        this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
                    }
                } catch (Exception e) {
                    // Ошибка рендеринга - рендерить заглушку
                    this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
                }
            } else if (tileData != null && !tileData.isReady()) {
                // Тайл ещё не готов - рендерить заглушку
                this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
            } else if (!loadingTiles.contains(tileKey) && loadingTiles.size() < MAX_CONCURRENT_LOADS) {
                // Начать загрузку тайла
                loadingTiles.add(tileKey);
                tilesLoading++;

                tileLoader.loadTileAsync(WORLD_NAME, MAP_NAME, zoomLevel, tileX, tileZ, cacheLoadedTile(tileKey));

                // Предзагрузить тот же тайл на остальных уровнях зума
                for (int neighborZoom = MIN_ZOOM_LEVEL; neighborZoom <= MAX_ZOOM_LEVEL; neighborZoom++) {
                    if (neighborZoom == zoomLevel) continue;
                    
                    final String neighborKey = String.format("%s_%s_%d_%d_%d", WORLD_NAME, MAP_NAME, neighborZoom, tileX, tileZ);
                    
                    if (!loadedTiles.containsKey(neighborKey) && !loadingTiles.contains(neighborKey) && loadingTiles.size() < MAX_CONCURRENT_LOADS) {
                        loadingTiles.add(neighborKey);
                        
                        tileLoader.loadTileAsync(WORLD_NAME, MAP_NAME, neighborZoom, tileX, tileZ, cacheLoadedTile(neighborKey));
                    }
                }

                // Закрашиваем заглушкой пока загружается
                this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
            } else if (loadingTiles.contains(tileKey)) {
                // Всё ещё загружается - закрашиваем заглушкой
                this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
                tilesLoading++;
            } else {
                // Достигнут лимит загрузок - закрашиваем заглушкой
                this.method_25294(matrices, screenX, screenY, screenX + tileSize, screenY + tileSize, 0xFFE3C497);
            }
        }

        // Отключить blending после рендеринга тайлов
        RenderSystem.disableBlend();

        // Закончить трансформацию
        matrices.method_22909();

        // Отключить scissor test
        this.method_44380();

        // Debug info
        if (class_310.method_1551().field_1690.field_1866) {
            String debugText = String.format("Tiles: %d rendered, %d loading, %d cached",
                    tilesRendered, tilesLoading, loadedTiles.size());
            method_27535(matrices, this.field_22793, class_2561.method_43470(debugText), 10, 50, 0xFFFF00);
        }
    }

    /**
     * The callback always frees the slot. A tile is cached only when the loader returns an id and
     * its cache holds a texture for the same key. Otherwise the key is neither loaded nor loading,
     * so it is requested again on a later frame. A tile that arrives after the screen closed is
     * destroyed at once.
     */
    private DynmapTileLoader.TileCallback cacheLoadedTile(String tileKey) {
        return loadedTileId -> {
            loadingTiles.remove(tileKey);

            if (loadedTileId != null && closed) {
                class_310.method_1551().method_1531().method_4615(loadedTileId);
            } else if (loadedTileId != null) {
                class_1043 cachedTex = tileLoader.getCachedTexture(tileKey);
                if (cachedTex != null) {
                    loadedTiles.put(tileKey, new TileData(loadedTileId, cachedTex));
                }
            }
        };
    }

    /**
     * Shows the world coordinate under the cursor using the same inverse projection as dragging
     * and zooming.
     */
    private void renderMapUI(class_4587 matrices, int mapX, int mapY, int mouseX, int mouseY) {
        // Отображать координаты позиции курсора
        String coordsText;
        if (mouseX >= mapX && mouseX <= mapX + MAP_AREA_WIDTH && 
            mouseY >= mapY && mouseY <= mapY + MAP_AREA_HEIGHT) {
            // Преобразовать позицию курсора в мировые координаты
            final int centerX = mapX + MAP_AREA_WIDTH / 2;
            final int centerY = mapY + MAP_AREA_HEIGHT / 2;
            
            // Обратно преобразовать экранные координаты в смещение от центра
            final double mouseOffsetPxX = (mouseX - centerX) / visualZoom;
            final double mouseOffsetPxY = (mouseY - centerY) / visualZoom;
            
            // Получить позицию камеры в пикселях
            final LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
            final double[] cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);
            
            // Вычислить абсолютные координаты курсора в пикселях
            final double mousePixelX = cameraPixels[0] + mouseOffsetPxX;
            final double mousePixelY = cameraPixels[1] + mouseOffsetPxY;
            
            // Преобразовать пиксели обратно в LatLng
            final LatLng mouseLatLng = pixelsToLatLng(mousePixelX, mousePixelY, zoomLevel);
            
            // Преобразовать LatLng обратно в мировые координаты Minecraft
            final double[] mouseWorld = latLngToMinecraft(mouseLatLng, 64);
            
            // Показывать только целые числа
            double worldX = Math.round(mouseWorld[0]);
            double worldZ = Math.round(mouseWorld[2]);
            
            coordsText = String.format("X:%.0f Z:%.0f", worldX, worldZ);
        } else {
            coordsText = "X: ---, Z: ---";
        }
        
        drawSmoothText(matrices, coordsText, mapX + 5, mapY + 5, 0xFFFFFF);

        // Инструкции
        final String[] instructions = {
            "ЛКМ - двигать | Колесо - приблизить/отдалить"
        };

        int y = mapY + MAP_AREA_HEIGHT - 15;
        for (String instruction : instructions) {
            drawSmoothText(matrices, instruction, mapX + 5, y, 0xAAAAAA);
            y += 10;
        }
    }
    
    /**
     * Projects each marker relative to the camera, culls those whose centre is outside the map
     * area, and draws a head, icon or coloured square. It also records the marker under the
     * cursor.
     */
    private void renderMarkers(class_4587 matrices, int mapX, int mapY, int mouseX, int mouseY) {
        if (markers.isEmpty()) return;
        
        // Center coordinates on screen
        final int centerX = mapX + MAP_AREA_WIDTH / 2;
        final int centerY = mapY + MAP_AREA_HEIGHT / 2;
        
        // Get camera position to offset markers
        final LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
        final double[] cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);
        
        // Reset each frame. When markers overlap, the last hovered one in list order is kept.
        this.hoveredMarker = null;
        
        for (DynmapMarker marker : markers) {
            // Apply Z offset based on marker type
            double zOffset = (marker.getType() == DynmapMarker.MarkerType.PLAYER ? PLAYER_Z_OFFSET : POI_Z_OFFSET);
            double markerWorldZ = marker.getZ() + zOffset;
            
            // Convert marker Minecraft coordinates to LatLng
            final LatLng markerLatLng = minecraftToLatLng(marker.getX(), marker.getY(), markerWorldZ);
            // Convert LatLng to pixels
            final double[] markerPixels = latLngToPixels(markerLatLng, zoomLevel);
            
            // Calculate offset from camera in pixels
            final double pixelOffsetX = markerPixels[0] - cameraPixels[0];
            final double pixelOffsetY = markerPixels[1] - cameraPixels[1];
            
            // Convert offset to screen coordinates at current zoom
            final int markerScreenX = (int)(centerX + pixelOffsetX * visualZoom);
            final int markerScreenY = (int)(centerY + pixelOffsetY * visualZoom);
            
            // Check if marker is visible on screen
            if (markerScreenX < mapX || markerScreenX > mapX + MAP_AREA_WIDTH ||
                markerScreenY < mapY || markerScreenY > mapY + MAP_AREA_HEIGHT) {
                continue; // Marker is off-screen
            }
            
            // Get the actual icon dimensions (from cache if available)
            int[] realSize = iconLoader.getIconSize(marker.getIcon());
            int iconWidth = realSize != null ? realSize[0] : marker.getIconWidth();
            int iconHeight = realSize != null ? realSize[1] : marker.getIconHeight();
            
            // Calculate on-screen size based on zoom
            float iconScale = visualZoom;
            
            int scaledWidth = (int)(iconWidth * iconScale);
            int scaledHeight = (int)(iconHeight * iconScale);
            
            int iconX = markerScreenX - scaledWidth / 2;
            int iconY = markerScreenY - scaledHeight / 2;
            
            // Check if mouse is over marker
            boolean isHovered = mouseX >= iconX && mouseX <= iconX + scaledWidth &&
                               mouseY >= iconY && mouseY <= iconY + scaledHeight;
            
            if (isHovered) {
                hoveredMarker = marker;
            }
            
            // Try to render marker icon
            if (marker.getType() == DynmapMarker.MarkerType.PLAYER) {
                // Для игроков: рендерим скин игрока
                class_2960 skinTexture = skinLoader.getPlayerSkin(marker.getLabel());
                if (skinTexture != null) {
                    // Привязать текстуру скина и рендерить её
                    RenderSystem.setShader(class_757::method_34542);
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, isHovered ? 1.0f : 0.9f);
                    RenderSystem.setShaderTexture(0, skinTexture);
                    RenderSystem.enableBlend();
                    
                    // Чёткая фильтрация для пиксельного скина
                    GL11.glTexParameteri(
                            GL11.GL_TEXTURE_2D,
                            GL11.GL_TEXTURE_MIN_FILTER,
                            GL11.GL_NEAREST);
                    GL11.glTexParameteri(
                            GL11.GL_TEXTURE_2D,
                            GL11.GL_TEXTURE_MAG_FILTER,
                            GL11.GL_NEAREST);
                    
                    // Рендерить только лицо (8x8 пикселей из координат 8,8 текстуры скина)
                    int playerIconSize = (int)(32 * visualZoom);
                    int playerIconX = markerScreenX - playerIconSize / 2;
                    int playerIconY = markerScreenY - playerIconSize / 2;
                    
                    // Рендерить лицо из текстуры
                    matrices.method_22903();
                    matrices.method_46416(playerIconX, playerIconY, 0);
                    matrices.method_22905(visualZoom * 2.0f, visualZoom * 2.0f, 1.0f);
                    
                    // Рендерить лицо (координаты 8,8 в текстуре скина)
                    method_25290(matrices, 0, 0, 8, 8, 8, 8, 64, 64);
                    
                    // Рендерить слой головного убора (координаты 40,8 в текстуре скина)
                    method_25290(matrices, 0, 0, 40, 8, 8, 8, 64, 64);
                    
                    matrices.method_22909();
                    RenderSystem.disableBlend();
                } else {
                    // Запасной вариант: рисуем синий квадрат если скин не загружен
                    int color = isHovered ? 0xFFFFFF00 : 0xFF0088FF;
                    this.method_25294(matrices, markerScreenX - 3, markerScreenY - 3, markerScreenX + 3, markerScreenY + 3, color);
                }

                // Показать имя при наведении для игроков с правильным сглаживанием
                if (isHovered) {
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    // The filtering set here applies to the currently bound texture, which is
                    // whichever texture was bound last.
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR_MIPMAP_LINEAR);
                    GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);

                    int textX = markerScreenX - this.field_22793.method_1727(marker.getLabel()) / 2;
                    int textY = markerScreenY - 16;
                    method_27535(matrices, this.field_22793,
                            class_2561.method_43470(marker.getLabel()),
                            textX, textY, 0xFFFFFF);

                    RenderSystem.disableBlend();
                }
            } else if (marker.getType() == DynmapMarker.MarkerType.POI) {
                // For POI markers: draw simple colored squares when zoomed out for better visibility
                boolean useSimpleSquare = visualZoom <= 0.15f; // Use simple square at low zoom
                
                if (useSimpleSquare) {
                    // Draw simple square with color based on icon type
                    int squareSize = 6;
                    int color;
                    String iconName = marker.getIcon();
                    // getIcon must not be null here. The icon preload loop skips null names, but
                    // this branch does not.
                    if (iconName.contains("house") || iconName.contains("home")) {
                        color = isHovered ? 0xFFFFAA00 : 0xFFFF8800; // Orange for houses
                    } else if (iconName.contains("chest") || iconName.contains("bank")) {
                        color = isHovered ? 0xFFFFFF00 : 0xFFDDDD00; // Yellow for storage
                    } else if (iconName.contains("portal") || iconName.contains("gate")) {
                        color = isHovered ? 0xFFAA00FF : 0xFF8800DD; // Purple for portals
                    } else if (iconName.contains("flag") || iconName.contains("claim")) {
                        color = isHovered ? 0xFF00FFFF : 0xFF00DDDD; // Cyan for claimed areas
                    } else if (iconName.contains("shop") || iconName.contains("market")) {
                        color = isHovered ? 0xFF00FF00 : 0xFF00DD00; // Green for shops
                    } else {
                        color = isHovered ? 0xFFFF0000 : 0xFFDD0000; // Red for other
                    }
                    
                    this.method_25294(
                        matrices,
                        markerScreenX - squareSize / 2,
                        markerScreenY - squareSize / 2,
                        markerScreenX + squareSize / 2,
                        markerScreenY + squareSize / 2,
                        color
                    );
                } else {
                    // At higher zoom: draw actual icon texture
                    class_2960 iconTexture = iconLoader.getCachedIcon(marker.getIcon());
                    if (iconTexture != null) {
                        RenderSystem.setShader(class_757::method_34542);
                        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, isHovered ? 1.0f : 0.9f);
                        RenderSystem.setShaderTexture(0, iconTexture);
                        RenderSystem.enableBlend();
                        
                        // Enable linear filtering for smooth scaling
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_MIN_FILTER,
                                GL11.GL_LINEAR);
                        GL11.glTexParameteri(
                                GL11.GL_TEXTURE_2D,
                                GL11.GL_TEXTURE_MAG_FILTER,
                                GL11.GL_LINEAR);
                        
                        // Scale the icon based on zoom level
                        matrices.method_22903();
                        matrices.method_46416(iconX, iconY, 0);
                        matrices.method_22905(iconScale, iconScale, 1.0f);
                        method_25290(matrices, 0, 0, 0, 0, iconWidth, iconHeight, iconWidth, iconHeight);
                        matrices.method_22909();
                        
                        RenderSystem.disableBlend();
                    } else {
                        // Fallback: draw colored marker if icon not loaded
                        int color = isHovered ? 0xFFFFFF00 : 0xFF00FF00;
                        this.method_25294(matrices, markerScreenX - 4, markerScreenY - 8, markerScreenX + 4, markerScreenY, color);
                        this.method_25294(matrices, markerScreenX - 4, markerScreenY - 8, markerScreenX + 4, markerScreenY - 7, 0xFF000000);
                        this.method_25294(matrices, markerScreenX - 4, markerScreenY - 8, markerScreenX - 3, markerScreenY, 0xFF000000);
                        this.method_25294(matrices, markerScreenX + 3, markerScreenY - 8, markerScreenX + 4, markerScreenY, 0xFF000000);
                        this.method_25294(matrices, markerScreenX - 4, markerScreenY - 1, markerScreenX + 4, markerScreenY, 0xFF000000);
                        
                        // Request loading if not in cache
                        if (!iconLoader.isIconLoaded(marker.getIcon())) {
                            iconLoader.loadIconAsync(marker.getIcon(), tex -> {});
                        }
                    }
                }
                
                // Show label on hover for POI markers with smooth filtering
                if (isHovered) {
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();
                    GL11.glTexParameteri(
                            GL11.GL_TEXTURE_2D,
                            GL11.GL_TEXTURE_MIN_FILTER,
                            GL11.GL_LINEAR_MIPMAP_LINEAR);
                    GL11.glTexParameteri(
                            GL11.GL_TEXTURE_2D,
                            GL11.GL_TEXTURE_MAG_FILTER,
                            GL11.GL_LINEAR);
                    
                    int textX = markerScreenX - this.field_22793.method_1727(marker.getLabel()) / 2;
                    int textY = iconY - 10;
                    method_27535(matrices, this.field_22793,
                            class_2561.method_43470(marker.getLabel()),
                            textX, textY, 0xFFFFFF);
                    
                    // Also show description if available
                    if (!marker.getDescription().isEmpty()) {
                        String description = marker.getDescription();
                        // Strip HTML tags for rendering
                        String cleanDesc = description.replaceAll("<[^>]*>", "").trim();
                        
                        if (!cleanDesc.isEmpty() && cleanDesc.length() < 100) {
                            // Уменьшенный масштаб для описания
                            matrices.method_22903();
                            matrices.method_22905(0.75f, 0.75f, 1.0f);
                            
                            // Inside the 0.75 scale, positions are divided by 0.75 so the text
                            // lands at the intended unscaled screen point, centred on the marker.
                            int descX = (int)((markerScreenX - this.field_22793.method_1727(cleanDesc) * 0.75f / 2) / 0.75f);
                            int descY = (int)((textY + 10) / 0.75f);
                            method_27535(matrices, this.field_22793,
                                    class_2561.method_43470(cleanDesc),
                                    descX, descY, 0xAAAAAA);
                            
                            matrices.method_22909();
                        }
                    }
                    
                    RenderSystem.disableBlend();
                }
            }
        }
    }
    
    /**
     * Draws the local player's head and a "you are here" label at the player's projected position.
     * It returns early with no player or when off-screen.
     */
    private void renderPlayerPosition(class_4587 matrices, int mapX, int mapY) {
        final class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        double playerX = client.field_1724.method_23317();
        double playerY = client.field_1724.method_23318();
        double playerZ = client.field_1724.method_23321();

        final int centerX = mapX + MAP_AREA_WIDTH / 2;
        final int centerY = mapY + MAP_AREA_HEIGHT / 2;

        // Get camera position in pixels
        final LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
        final double[] cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);

        // Convert player world coords to LatLng and then to pixels
        final LatLng playerLatLng = minecraftToLatLng(playerX, playerY, playerZ);
        final double[] playerPixels = latLngToPixels(playerLatLng, zoomLevel);

        // Calculate offset from camera in pixels
        final double pixelOffsetX = playerPixels[0] - cameraPixels[0];
        final double pixelOffsetY = playerPixels[1] - cameraPixels[1];

        // Convert offset to screen coordinates at current zoom
        final int playerScreenX = (int)(centerX + pixelOffsetX * visualZoom);
        final int playerScreenY = (int)(centerY + pixelOffsetY * visualZoom);
        
        // Check if player is visible on screen
        if (playerScreenX < mapX || playerScreenX > mapX + MAP_AREA_WIDTH ||
            playerScreenY < mapY || playerScreenY > mapY + MAP_AREA_HEIGHT) {
            return; // Player is off-screen
        }

        // Try to render player skin
        RenderSystem.setShader(class_757::method_34542);
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();
        
        String playerName = client.field_1724.method_5477().getString();
        class_2960 skinTexture = skinLoader.getPlayerSkin(playerName);
        
        if (skinTexture == null) {
            // If skin not loaded yet, try using player's own skin
            skinTexture = client.field_1724.method_3117();
        }
        
        RenderSystem.setShaderTexture(0, skinTexture);
        
        // Установить параметры фильтрации текстуры для чёткого масштабирования
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER,
                GL11.GL_NEAREST);
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER,
                GL11.GL_NEAREST);
        
        // Размер иконки игрока
        int playerMarkerSize = (int)(32 * visualZoom);
        int playerIconX = playerScreenX - playerMarkerSize / 2;
        int playerIconY = playerScreenY - playerMarkerSize / 2;
        
        // Рендерить только лицо используя matrix stack для правильного масштабирования
        matrices.method_22903();
        matrices.method_46416(playerIconX, playerIconY, 0);
        matrices.method_22905(visualZoom * 2.0f, visualZoom * 2.0f, 1.0f);
        
        // Рендерить лицо (координаты 8,8 в текстуре скина)
        method_25290(matrices, 0, 0, 8, 8, 8, 8, 64, 64);
        
        // Рендерить слой головного убора (координаты 40,8 в текстуре скина)
        method_25290(matrices, 0, 0, 40, 8, 8, 8, 64, 64);
        
        matrices.method_22909();
        
        // Настроить состояние рендеринга
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Подпись над иконкой игрока
        String youAreHere = "Вы здесь";
        int textWidth = this.field_22793.method_1727(youAreHere);
        int textX = playerScreenX - textWidth / 2;
        int textY = playerIconY - 12;
        
        // Настроить параметры фильтрации текстуры как для подписей маркеров
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER,
                GL11.GL_LINEAR_MIPMAP_LINEAR);
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER,
                GL11.GL_LINEAR);
        
        // Жёлтый цвет подписи
        method_27535(matrices, this.field_22793,
                class_2561.method_43470(youAreHere),
                textX, textY, 0xFFFF00);

        RenderSystem.disableBlend();
    }
    
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {  // Left click
            final int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
            final int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            final int mapX = x + 90;
            // The same origin as the drawn map, as in the drag and scroll handlers.
            final int mapY = y + 115 - 5;

            if (mouseX >= mapX && mouseX <= mapX + MAP_AREA_WIDTH && mouseY >= mapY && mouseY <= mapY + MAP_AREA_HEIGHT) {
                this.isDragging = true;

                final int centerX = mapX + MAP_AREA_WIDTH / 2;
                final int centerY = mapY + MAP_AREA_HEIGHT / 2;
                
                // Вычислить где пользователь кликнул в пикселях для начала перетаскивания
                final double clickOffsetX = (mouseX - centerX) / visualZoom;
                final double clickOffsetY = (mouseY - centerY) / visualZoom;
                
                // Получить камеру в пикселях и добавить смещение клика
                final LatLng cameraLatLng = minecraftToLatLng(this.cameraWorldX, 64, this.cameraWorldZ);
                final double[] cameraPixels = latLngToPixels(cameraLatLng, this.zoomLevel);
                final double clickPixelX = cameraPixels[0] + clickOffsetX;
                final double clickPixelY = cameraPixels[1] + clickOffsetY;
                
                // Преобразовать пиксели обратно в мировые координаты
                final LatLng clickLatLng = pixelsToLatLng(clickPixelX, clickPixelY, this.zoomLevel);
                final double[] clickWorld = latLngToMinecraft(clickLatLng, 64);
                
                // The world point under the cursor at press time. Dragging moves the camera so
                // this point stays under the cursor.
                this.dragStartWorldX = clickWorld[0];
                this.dragStartWorldZ = clickWorld[2];
                this.dragStartMouseX = mouseX;
                this.dragStartMouseY = mouseY;

                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }
    
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Any left release ends the drag, even outside the map, and the event is consumed.
        if (button == 0) {  // Левый клик
            isDragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }
    
    /**
     * Keeps the view inside the world bounds at the current zoomLevel. The limit is the
     * half-difference between the map size and the view size in tile pixels.
     */
    private void constrainCamera() {
        // Размеры карты в блоках
        final double mapWorldWidth = MAP_MAX_X - MAP_MIN_X;  // 6588
        // 2680 - (-2651) = 5331 blocks. At level 1 that is 2665.5 tile pixels.
        final double mapWorldHeight = MAP_MAX_Z - MAP_MIN_Z; // 5331
        
        // Преобразовать границы мира к абсолютным пикселям
        final LatLng minCornerLatLng = minecraftToLatLng(MAP_MIN_X, 64, MAP_MIN_Z);
        final LatLng maxCornerLatLng = minecraftToLatLng(MAP_MAX_X, 64, MAP_MAX_Z);
        final double[] minCornerPixels = latLngToPixels(minCornerLatLng, zoomLevel);
        final double[] maxCornerPixels = latLngToPixels(maxCornerLatLng, zoomLevel);
        
        final double mapPixelWidth = Math.abs(maxCornerPixels[0] - minCornerPixels[0]);
        final double mapPixelHeight = Math.abs(maxCornerPixels[1] - minCornerPixels[1]);
        
        // Использовать минимальный зум для ограничения границ (самый отдалённый вид)
        final double effectiveZoom = Math.min(visualZoom, targetVisualZoom);
        final double viewPixelWidth = MAP_AREA_WIDTH / effectiveZoom;
        final double viewPixelHeight = MAP_AREA_HEIGHT / effectiveZoom;
        
        final LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
        final double[] cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);
        
        // Допустимое смещение камеры от центра карты
        final double maxOffsetX = Math.max(0, (mapPixelWidth - viewPixelWidth) / 2);
        final double maxOffsetY = Math.max(0, (mapPixelHeight - viewPixelHeight) / 2);
        
        // Центральная точка карты
        final double mapCenterPixelX = (minCornerPixels[0] + maxCornerPixels[0]) / 2;
        final double mapCenterPixelY = (minCornerPixels[1] + maxCornerPixels[1]) / 2;
        
        // Вычислить смещение камеры от центра карты
        double offsetX = cameraPixels[0] - mapCenterPixelX;
        double offsetY = cameraPixels[1] - mapCenterPixelY;
        
        // Ограничить смещение
        offsetX = Math.max(-maxOffsetX, Math.min(offsetX, maxOffsetX));
        offsetY = Math.max(-maxOffsetY, Math.min(offsetY, maxOffsetY));
        
        // Преобразовать ограниченные пиксели обратно в мировые координаты
        final double constrainedPixelX = mapCenterPixelX + offsetX;
        final double constrainedPixelY = mapCenterPixelY + offsetY;
        
        final LatLng constrainedLatLng = pixelsToLatLng(constrainedPixelX, constrainedPixelY, zoomLevel);
        final double[] constrainedWorld = latLngToMinecraft(constrainedLatLng, 64);
        
        this.cameraWorldX = constrainedWorld[0];
        this.cameraWorldZ = constrainedWorld[2];
    }
    
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (isDragging) {
            final int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
            final int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
            final int mapX = x + 90;
            final int mapY = y + 115 - 5;

            final int centerX = mapX + MAP_AREA_WIDTH / 2;
            final int centerY = mapY + MAP_AREA_HEIGHT / 2;
            
            // Вычислить смещение курсора от центра в пикселях
            final double currentOffsetX = (mouseX - centerX) / visualZoom;
            final double currentOffsetY = (mouseY - centerY) / visualZoom;
            
            // Получить камеру в пикселях, добавить текущее смещение, преобразовать обратно
            final LatLng cameraLatLng = minecraftToLatLng(this.cameraWorldX, 64, this.cameraWorldZ);
            final double[] cameraPixels = latLngToPixels(cameraLatLng, this.zoomLevel);
            final double currentPixelX = cameraPixels[0] + currentOffsetX;
            final double currentPixelY = cameraPixels[1] + currentOffsetY;
            
            final LatLng currentLatLng = pixelsToLatLng(currentPixelX, currentPixelY, this.zoomLevel);
            final double[] currentWorld = latLngToMinecraft(currentLatLng, 64);
            
            // Чтобы перетащить точку в исходную позицию, переместить камеру на противоположную дельту
            double worldDeltaX = this.dragStartWorldX - currentWorld[0];
            double worldDeltaZ = this.dragStartWorldZ - currentWorld[2];
            
            this.cameraWorldX += worldDeltaX;
            this.cameraWorldZ += worldDeltaZ;
            
            // Ограничить камеру в границах карты
            constrainCamera();
            
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        // Проверить находится ли мышь над картой
        int x = (this.field_22789 - TEXTURE_WIDTH) / 2;
        int y = (this.field_22790 - TEXTURE_HEIGHT) / 2;
        int mapX = x + 90;
        int mapY = y + 115 - 5;

        if (mouseX >= mapX && mouseX <= mapX + MAP_AREA_WIDTH &&
            mouseY >= mapY && mouseY <= mapY + MAP_AREA_HEIGHT) {
            
            final int centerX = mapX + MAP_AREA_WIDTH / 2;
            final int centerY = mapY + MAP_AREA_HEIGHT / 2;
            
            final float oldVisualZoom = visualZoom;
            
            // Обновить целевой зум и визуальный зум вместе
            targetVisualZoom = (float) (targetVisualZoom + amount * 0.15f);
            targetVisualZoom = Math.max(0.104f, Math.min(targetVisualZoom, 1.8f)); // Границы масштабирования
            
            // Обновить визуальный зум сразу для правильных расчётов пиксельного пространства
            visualZoom = targetVisualZoom;
            
            // Расчёт позиции мыши перед масштабированием в пиксельном пространстве
            final double beforeOffsetX = (mouseX - centerX) / oldVisualZoom;
            final double beforeOffsetY = (mouseY - centerY) / oldVisualZoom;
            LatLng cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
            double[] cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);
            final double beforePixelX = cameraPixels[0] + beforeOffsetX;
            final double beforePixelY = cameraPixels[1] + beforeOffsetY;
            final LatLng beforeLatLng = pixelsToLatLng(beforePixelX, beforePixelY, zoomLevel);
            final double[] beforeWorld = latLngToMinecraft(beforeLatLng, 64);
            final double beforeWorldX = beforeWorld[0];
            final double beforeWorldZ = beforeWorld[2];
            
            // Переключение уровня зума тайлов по порогам визуального зума
            int newZoomLevel = zoomLevel;
            // Crossing 1.2 moves to the finer tile level, where pixels cover half as many blocks.
            // Resetting the zoom to 0.6 keeps the on-screen scale: 1.2 / 2 = 0.6.
            if (targetVisualZoom > 1.2f && zoomLevel > MIN_ZOOM_LEVEL) {
                // Сильное приближение - перейти на более детальный уровень
                newZoomLevel = zoomLevel - 1;
                // Reset visual zoom to continue smoothly at new level
                targetVisualZoom = 0.6f;
                visualZoom = 0.6f;
            } else if (targetVisualZoom < 0.4f && zoomLevel < MAX_ZOOM_LEVEL) {
                // Сильное отдаление - перейти на менее детальный уровень
                newZoomLevel = zoomLevel + 1;
                // Reset visual zoom to continue smoothly at new level
                targetVisualZoom = 0.9f;
                visualZoom = 0.9f;
            }
            
            // Если уровень зума изменился - сбросить список загружаемых тайлов
            if (newZoomLevel != zoomLevel) {
                zoomLevel = newZoomLevel;
                // Only the in-flight set is cleared, which frees the request cap for the new
                // level. Outstanding callbacks still cache their tiles when they finish, and
                // cached tiles from the old level stay in memory.
                loadingTiles.clear();
            }
            
            // Расчёт позиции мыши после масштабирования в пиксельном пространстве
            final double afterOffsetX = (mouseX - centerX) / visualZoom;
            final double afterOffsetY = (mouseY - centerY) / visualZoom;
            // The camera is recomputed at the new zoomLevel, because the same world point maps to
            // different pixels after a level switch.
            cameraLatLng = minecraftToLatLng(cameraWorldX, 64, cameraWorldZ);
            cameraPixels = latLngToPixels(cameraLatLng, zoomLevel);
            final double afterPixelX = cameraPixels[0] + afterOffsetX;
            final double afterPixelY = cameraPixels[1] + afterOffsetY;
            final LatLng afterLatLng = pixelsToLatLng(afterPixelX, afterPixelY, zoomLevel);
            final double[] afterWorld = latLngToMinecraft(afterLatLng, 64);
            final double afterWorldX = afterWorld[0];
            final double afterWorldZ = afterWorld[2];
            
            // Скорректировать позицию камеры чтобы позиция мыши осталась на месте
            double correctionX = beforeWorldX - afterWorldX;
            double correctionZ = beforeWorldZ - afterWorldZ;
            
            cameraWorldX += correctionX;
            cameraWorldZ += correctionZ;
            
            // Ограничить камеру в границах карты
            constrainCamera();
            
            return true;
        }
        
        return super.method_25401(mouseX, mouseY, amount);
    }

    @Override
    public void method_25432() {
        super.method_25432();
        closed = true;

        // Освободить все загруженные текстуры тайлов
        for (TileData tile : loadedTiles.values()) {
            try {
                class_310.method_1551().method_1531().method_4615(tile.id);
            } catch (Exception ignored) {
            }
        }
        loadedTiles.clear();
        
        // Очистка кэша иконок и скинов
        iconLoader.clearCache();
        skinLoader.clearCache();
    }

    @Override
    public boolean method_25421() {
        return false; // Не ставить игру на паузу
    }

    // Отрисовка текста с линейной фильтрацией текстуры
    private void drawSmoothText(class_4587 matrices, String text, int x, int y, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Включить сглаживание текстур для этого текста
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MIN_FILTER,
                GL11.GL_LINEAR);
        GL11.glTexParameteri(
                GL11.GL_TEXTURE_2D,
                GL11.GL_TEXTURE_MAG_FILTER,
                GL11.GL_LINEAR);
        method_27535(matrices, this.field_22793, class_2561.method_43470(text), x, y, color);
        RenderSystem.disableBlend();
    }
}
