/*
 * Holds one eagerly built set of shared service objects as final fields of INSTANCE. The
 * constructor creates each object once when the class is first initialized, most of them with
 * fixed integer arguments. A few objects get preset values right after creation. config is taken
 * from AppConfig.INSTANCE instead of being created, and the executor type depends on the running
 * Android SDK level.
 */
package app.adapter;

import android.os.Build;

import com.google.android.gms.internal.ads.ck;
import com.google.android.gms.internal.ads.cv;
import com.google.android.gms.internal.ads.dh;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.ads.fv;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.hu;
import com.google.android.gms.internal.ads.ip0;
import com.google.android.gms.internal.ads.k60;
import com.google.android.gms.internal.ads.kk;
import com.google.android.gms.internal.ads.pw;
import com.google.android.gms.internal.ads.qu0;
import com.google.android.gms.internal.ads.td;
import com.google.android.gms.internal.ads.u5_2;

import app.ads.OptionsHolder;
import app.ads.PoolFactory;
import app.ads.PoolFactory26;
import app.ads.PoolFactory28;
import app.ads.PoolFactory30;
import app.ads.SettingsHolder;
import app.ads.TimerSource;
import common.Module;
import config.AppConfig;
import reporting.ReporterHolder;

/**
 * Holds the shared service instances.
 */
public final class ServiceContainer {

    /**
     * Built during class initialization, so the constructor runs the first time the class is used;
     * the public constructor still allows separate instances.
     */
    public static final ServiceContainer INSTANCE = new ServiceContainer();

    // Implementation chosen by the Android version
    public final Module executor;

    public final ck monitor;
    public final td loader;
    public final eu provider;
    public final u5_2 sink;
    public final pw logger;
    public final ip0 identity;
    public final ReporterHolder reporter;
    public final cv registry;
    public final fv listeners;
    public final kk bufferPool;
    public final hu tracker;
    public final dh store;
    public final g0_2 request;
    public final SettingsHolder settings;
    public final Module dispatcher;
    public final kk throttle;
    public final qu0 policy;
    public final k60 limiter;
    public final kk helper;
    public final kk session;
    public final AdHolder state;
    public final AppConfig config;
    public final Module taskQueue;
    public final Module workQueue;
    public final com.google.android.gms.common.f connector;
    public final TimerSource timer;
    public final OptionsHolder options;

    /**
     * The assignment order differs from the declaration order; because every field is final, each
     * must be assigned exactly once here or compilation fails.
     */
    public ServiceContainer() {
        this.taskQueue = new Module(7);
        this.workQueue = new Module(10);
        this.timer = new TimerSource();

        this.bufferPool = new kk(26);
        this.listeners = new fv();
        int sdk = Build.VERSION.SDK_INT;
        // Picks the newest factory the SDK level allows, always with 16. For example, SDK 29 gets
        // PoolFactory28, SDK 25 gets PoolFactory, and SDK 23 falls through to a plain Module.
        this.executor = sdk >= 30 ? new PoolFactory30(16) : sdk >= 28 ?
                new PoolFactory28(16) : sdk >= 26 ? new PoolFactory26(16) :
                sdk >= 24 ? new PoolFactory(16) : new Module(16);

        this.loader = new td(1);
        this.registry = new cv();
        this.settings = new SettingsHolder();
        // Settings start disabled with level 1.0.
        this.settings.enabled = false;
        this.settings.level = 1.0f;
        this.store = new dh(0);
        this.state = new AdHolder(0);
        // The holder's timestamp starts at 0 rather than at the current time.
        this.state.timestamp = 0L;
        this.sink = new u5_2(29);
        this.monitor = new ck();
        this.options = new OptionsHolder();
        this.policy = new qu0(11);
        this.session = new kk(19);
        this.provider = new eu(6);

        this.request = new g0_2();
        // These five request fields are set to null or false explicitly right after construction.
        this.request.l = null;
        this.request.i = false;
        this.request.j = null;
        this.request.m = null;
        this.request.k = null;
        this.reporter = new ReporterHolder();

        this.dispatcher = new Module(8);
        this.throttle = new kk(11);
        this.connector = new com.google.android.gms.common.f(6);
        this.limiter = new k60(25);

        this.tracker = new hu();
        this.identity = new ip0();
        this.logger = new pw();
        this.helper = new kk(21);
        // Shares the existing AppConfig singleton, so changes through either reference are seen by
        // both.
        this.config = AppConfig.INSTANCE;
    }
}
