package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import cache.MemoryCache;
import collection.ClassMap;
import engine.Engine;
import pool.ArrayPool;
import request.RequestListener;
import request.RequestOptions;
import util.LazyValue;

import java.util.List;
import java.util.Map;

/**
 * Context shared by image loads, holding the engine, pools, caches, default options and listeners.
 */
public final class GlideContext extends ContextWrapper {
    public static final TransitionOptionsMap defaultTransitionOptions = new TransitionOptionsMap<>();

    public final ArrayPool arrayPool;
    public final List<RequestListener<Object>> defaultRequestListeners;
    public RequestOptions defaultRequestOptions;
    public final Engine engine;
    public final MemoryCache memoryCache;
    public final int logLevel;
    public final GlideFactories.RequestManagerFactory requestManagerFactory;
    public final LogLevel imageViewTargetFactory;
    public final Map<Class<?>, TranscodeOptions<?, ?>> transitionOptions;
    public final LazyValue registryLazy;

    public GlideContext(
            Context context,
            Engine engine,
            RegistryFactory registryFactory,
            ArrayPool arrayPool,
            DefaultRequestManagerFactory requestManagerFactory,
            ClassMap map,
            List list,
            MemoryCache memoryCache,
            LogLevel logLevel,
            int i) {
        // Wrapping the application context rather than the caller's keeps this long-lived object
        // from holding an activity.
        super(context.getApplicationContext());
        this.engine = engine;
        this.arrayPool = arrayPool;
        this.requestManagerFactory = requestManagerFactory;
        this.defaultRequestListeners = list;
        this.transitionOptions = map;
        this.memoryCache = memoryCache;
        // The LogLevel argument is stored as the image view target factory, while the int argument
        // becomes logLevel.
        this.imageViewTargetFactory = logLevel;
        this.logLevel = i;
        // The registry is built from the factory on first getRegistry call, not here, so
        // construction stays cheap.
        this.registryLazy = new LazyValue(registryFactory);
    }

    public final Registry getRegistry() {
        return (Registry) registryLazy.get();
    }
}
