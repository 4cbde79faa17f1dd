/*
 * Singleton that parses the quality_config.json asset into a map keyed by level and keeps only the
 * entry for the requested level. getQualityConfig returns null until load has run and found that
 * level.
 */
package com.talvorix.uniplugin_baiduface2.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.talvorix.uniplugin_baiduface2.model.QualityConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 读取assets/quality_config.json中的图片质量等级：0 正常，1 宽松，2 严格
 */
public class QualityConfigLoader {
    private static QualityConfigLoader instance;
    private QualityConfig qualityConfig;

    private QualityConfigLoader() {
    }

    public static synchronized QualityConfigLoader getInstance() {
        if (instance == null) {
            instance = new QualityConfigLoader();
        }
        return instance;
    }

    public void load(Context context, int qualityLevel) {
        try (InputStream in = context.getAssets().open("quality_config.json")) {
            // SupportNonPublicField lets fastjson fill QualityConfig's private fields, which have
            // no setters.
            Map<String, QualityConfig> levels = JSON.parseObject(in, new TypeReference<Map<String, QualityConfig>>() {
            }.getType(), Feature.SupportNonPublicField);
            // The level is looked up as a string key, so 1 becomes "1"; a level missing from the
            // file leaves null.
            qualityConfig = levels.get(String.valueOf(qualityLevel));
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure also clears any config kept from an earlier load, so callers must
            // handle null.
            qualityConfig = null;
        }
    }

    public QualityConfig getQualityConfig() {
        return qualityConfig;
    }
}
