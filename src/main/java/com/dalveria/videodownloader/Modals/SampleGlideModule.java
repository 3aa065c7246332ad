/*
 * Configures Glide when it starts. The memory cache and the bitmap pool are sized at 1.2 times
 * Glide's computed defaults, and images decode as ARGB_8888 unless a request overrides it.
 */
package com.dalveria.videodownloader.Modals;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

@GlideModule
public class SampleGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Increase cache sizes to 120% of default.
        MemorySizeCalculator.Builder sizeBuilder = new MemorySizeCalculator.Builder(context);
        // The calculator derives default sizes from the device's memory and screen. For example, a
        // 20,000,000-byte default cache becomes 24,000,000 bytes, and the int cast truncates any
        // fraction.
        MemorySizeCalculator sizes = sizeBuilder.build();
        builder.setMemoryCache(new LruResourceCache((int) (1.2 * sizes.getMemoryCacheSize())));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2 * sizes.getBitmapPoolSize())));
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
