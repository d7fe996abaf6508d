package com.Syrator.PhotoArtStudio.shapes;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The app's templates, kept in assets/templates.json: Grid, Scrapbook, Shapes and Frames, each a
 * list of templates with the number of photos they hold in spacing. Pictures are named there by
 * their drawable names and handed on as resource ids.
 */
public class ShapeCatalog {

    private static ShapeCatalog instance;

    /**
     * A layer with an index is a scrapbook layer, whose index is its turn in degrees.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Layer.class, new JsonDeserializer<Layer>() {
        @Override
        public Layer deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            return new Gson().fromJson(json, json.getAsJsonObject().has("index") ? IndexedLayer.class : Layer.class);
        }
    }).create();

    private ShapeCatalog() {
    }

    public static ShapeCatalog getInstance() {
        if (instance == null) {
            instance = new ShapeCatalog();
        }

        return instance;
    }

    private CategoryResponse load(Context context) {
        try (Reader reader = new InputStreamReader(context.getAssets().open("templates.json"), "UTF-8")) {
            return gson.fromJson(reader, CategoryResponse.class);
        } catch (IOException e) {
            throw new IllegalStateException("templates.json cannot be read", e);
        }
    }

    private String resourceId(Context context, String name) {
        return name == null ? null : String.valueOf(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /**
     * Every category, holding only its templates for count photos, with their pictures as resource
     * ids. Each call reads new templates, so screens do not share them.
     */
    public CategoryResponse loadFramesAndApply(Context context, int count) {
        CategoryResponse response = load(context);
        for (PhotoCategory category : response.categories) {
            ArrayList<PhotoTemplate> photos = new ArrayList<>();
            for (PhotoTemplate template : category.photos) {
                if (template.spacing == count) {
                    template.url = resourceId(context, template.url);
                    template.sourcePath = resourceId(context, template.sourcePath);
                    for (Layer layer : template.layers)
                        layer.source = resourceId(context, layer.source);
                    photos.add(template);
                }
            }
            category.photos = photos;
        }
        return response;
    }

    /**
     * True when a template of that id is on the device; all of them ship with the app.
     */
    public boolean isIdInUse(Context context, Integer id) {
        for (PhotoCategory category : load(context).categories)
            for (PhotoTemplate template : category.photos)
                if (template.id.equals(id))
                    return true;
        return false;
    }
}
