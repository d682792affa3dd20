/*
 * Process-wide singleton that builds and wires the measurement components and guards access to
 * them. getInstance creates it once. The constructor builds the early components in a fixed order,
 * registers activity lifecycle callbacks when the context is an Application, and posts an InitTask
 * to the scheduler. initialize builds the config, settings and app service components and sets the
 * flag that isMeasurementEnabled and checkNetworkAllowed require. Getters throw
 * IllegalStateException when their component is missing or not ready. runStartupChecks uses stored
 * times, the network check and the configured app ids to decide whether to reset stored data and
 * start tracking.
 */
package com.google.android.gms.measurement.internal;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.measurement.AppMeasurement;

import app.vendor.play.services.common.wrappers.PackageHelperHolder;
import app.proto.util.SettingsManager;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class MeasurementManager implements TaskParams{

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile MeasurementManager instance;
    /**
     * Set only at the very end of initialize; until then requireInitialized throws.
     */
    private boolean initialized = false;
    /**
     * Both onComponentCreated and onComponentInitialized add to this. It is compared with
     * initializedComponentCount at the end of initialize, and a mismatch is only logged.
     */
    private int componentCount;
    private AtomicInteger initializedComponentCount = new AtomicInteger(0);
    private final com.google.android.gms.common.util.Clock clock;
    private final DefaultTagProvider defaultTagProvider;
    private final AppMeasurementAccess appMeasurementAccess;
    private final ServiceLogger serviceLogger;
    private final ServiceHelper serviceHelper;
    private final MeasurementScheduler measurementScheduler;
    private final EventHelper eventHelper;
    private final ActivityTracker activityTracker;
    private final AppMeasurement appMeasurement;
    private final TaskCallback taskCallback;
    private final Scheduler scheduler;
    /**
     * Cached result of checkNetworkAllowed. It is null until the first check, and once it is true
     * it is returned without being recomputed.
     */
    private Boolean networkAllowed;
    private long lastNetworkCheckTime;
    private final String appIdOrNull;
    private final String gmpAppId;
    private final boolean collectionEnabledByDefault;
    private ConfigHolder configHolder;
    private ConfigManager configManager;
    private AppService appService;
    private SettingsComponent settingsComponent;
    private final Context context;
    private final String appId;
    private final AppSettings appSettings;
    private AppLogger appLogger;
    /**
     * Seeded from the config and replaced by setMeasurementEnabled when getInstance sees the
     * dataCollectionDefaultEnabled extra. isMeasurementEnabled reads it only when the
     * dataCollectionDefault flag applies.
     */
    private volatile Boolean measurementEnabled;
    /**
     * Taken from the measurementEnabled extra only when that value is a Boolean; otherwise it
     * stays null and isMeasurementEnabled skips it.
     */
    private Boolean measurementEnabledOverride;
    private Boolean measurementDeactivated;
    /**
     * Wall-clock time of construction. It serves as the first-open time when none is stored and as
     * the baseline in computeUploadDelay.
     */
    private final long startTime;

    /**
     * Throws when the component is null or not yet initialized, and the message names the
     * component's runtime class. The 27 used to presize the StringBuilder is the length of the
     * fixed message prefix.
     */
    private static void requireComponent(Component component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        } else {
            if (!component.isInitialized()) {
                String s = String.valueOf(component.getClass());
                throw new IllegalStateException((new StringBuilder(s.length() + 27)).append("Component not initialized: ").append(s).toString());
            }
        }
    }
    /**
     * Same checks as requireComponent, but for a SubComponent, which reports readiness through
     * isReady.
     */
    private static void requireInitializedComponent(SubComponent subComponent) {
        if (subComponent == null) {
            throw new IllegalStateException("Component not created");
        } else {
            if (!subComponent.isReady()) {
                String s = String.valueOf(subComponent.getClass());
                throw new IllegalStateException((new StringBuilder(s.length() + 27)).append("Component not initialized: ").append(s).toString());
            }
        }
    }
    /**
     * Returns the shared manager and creates it on the first call under double-checked locking.
     * Only the first call's context and params shape the instance; later calls can change it only
     * through the dataCollectionDefaultEnabled extra. Example: a later call with extras
     * {dataCollectionDefaultEnabled=false} sets measurementEnabled to false.
     */
    public static MeasurementManager getInstance(Context context, InitParams initParams) {
        // Origin data is only kept when both parts of it are present
        if (initParams != null && (initParams.origin == null || initParams.originName == null))
            initParams = new InitParams(initParams.timestamp, initParams.duration, initParams.flag, initParams.label, null, null, initParams.extras);
        // Both checks run on every call, even when the instance already exists.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
        com.google.android.gms.common.internal.Preconditions.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (MeasurementManager.class) {
                if (instance == null) {
                    ManagerConfig managerConfig = new ManagerConfig(context, initParams);
                    instance = new MeasurementManager(managerConfig);
                }
            }
        }
        else {
            // Applied only to an existing instance. On the creating call the extras reach the
            // manager through ManagerConfig instead.
            if (initParams != null && initParams.extras != null && initParams.extras.containsKey("dataCollectionDefaultEnabled"))
                instance.setMeasurementEnabled(initParams.extras.getBoolean("dataCollectionDefaultEnabled"));
        }
        return instance;
    }
    /**
     * Builds the early components in order. AppSettings comes first so FeatureFlags can use it,
     * and the clock is created before startTime is read from it. Each component is initialized or
     * set up before it is stored, so later steps such as getAppMeasurementComponent pass their
     * readiness checks.
     */
    private MeasurementManager(ManagerConfig config) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(config);
        Context context = config.context;

        appSettings = new AppSettings(context);
        FeatureFlags.setAppSettings(appSettings);
        this.context = config.context;
        appIdOrNull = config.appIdOrNull;

        gmpAppId = config.gmpAppId;
        appId = config.appId;
        collectionEnabledByDefault = config.collectionEnabledByDefault;
        measurementEnabled = config.measurementEnabled;

        Bundle bundle;
        // Either extra is kept only when it is a Boolean; values of any other type leave the field
        // null.
        if (config.initParams!=null&&(bundle=config.initParams.extras)!=null){
            Object obj = bundle.get("measurementEnabled");
            if (obj instanceof Boolean)
            {
                measurementEnabledOverride = (Boolean)obj;
            }
            obj = config.initParams.extras.get("measurementDeactivated");
            if (obj instanceof Boolean)
            {
                measurementDeactivated = (Boolean)obj;
            }
        }
        SettingsManager.initialize(this.context);
        clock = com.google.android.gms.common.util.DefaultClock.getInstance();
        startTime = clock.currentTimeMillis();
        defaultTagProvider = new DefaultTagProvider(this);
        AppMeasurementAccess access = new AppMeasurementAccess(this);
        access.initialize();
        appMeasurementAccess = access;
        ServiceLogger logger = new ServiceLogger(this);
        logger.initialize();
        serviceLogger = logger;
        ServiceHelper helper = new ServiceHelper(this);
        helper.initialize();
        serviceHelper = helper;
        EventHelper events = new EventHelper(this);
        events.initialize();
        eventHelper = events;

        measurementScheduler = new MeasurementScheduler(this);
        DataCollector collector = new DataCollector(this);
        collector.setUp();
        dataCollector = collector;
        ActivityTracker tracker = new ActivityTracker(this);
        tracker.setUp();
        activityTracker = tracker;
        appMeasurement = new AppMeasurement(this);
        TaskCallback callback = new TaskCallback(this);
        callback.setUp();
        taskCallback = callback;
        Scheduler taskScheduler = new Scheduler(this);
        taskScheduler.initialize();
        scheduler = taskScheduler;
        // Lifecycle callbacks can only be registered on an Application. Otherwise only a warning
        // is logged.
        if (this.context.getApplicationContext() instanceof Application)
        {
            ActivityTracker activityTracker1 = getAppMeasurementComponent();

            if(activityTracker1.getContext().getApplicationContext() instanceof Application )
            {
                Application application = (Application)activityTracker1.getContext().getApplicationContext();
                // The callbacks object is created once and reused. Unregistering it before
                // registering keeps a repeated registration from adding it twice.
                if (activityTracker1.lifecycleCallbacks == null) {
                    activityTracker1.lifecycleCallbacks = new ActivityCallbacks(activityTracker1);
                }
                application.unregisterActivityLifecycleCallbacks(activityTracker1.lifecycleCallbacks);
                application.registerActivityLifecycleCallbacks(activityTracker1.lifecycleCallbacks);
                activityTracker1.getServiceLogger().getVerboseLogger().log("Registered activity lifecycle callback");

            }
        } else
        {
            getServiceLogger().getWarnLogger().log("Application context is not an Application");
        }
        // The second setup phase is posted to the scheduler as an InitTask built from the same
        // config, rather than run inside the constructor.
        scheduler.postTask(new InitTask(this, config));
    }
    /**
     * Second setup phase. It creates the config holder, config manager, settings component and app
     * service, marks the service helper and access wrappers initialized, loads the configuration
     * and logs startup hints. It must finish before isMeasurementEnabled or checkNetworkAllowed is
     * called, because both throw until initialized is set at its end.
     */
    final void initialize(ManagerConfig managerConfig){
        getScheduler().startScheduler();

        DefaultTagProvider.prepare();
        ConfigHolder holder = new ConfigHolder(this);
        holder.initialize();
        configHolder = holder;
        ConfigManager manager = new ConfigManager(this);
        manager.setUp();
        configManager = manager;
        SettingsComponent settings = new SettingsComponent(this);
        settings.setUp();
        settingsComponent = settings;
        AppService service = new AppService(this);
        service.setUp();
        appService = service;
        serviceHelper.markInitialized();
        appMeasurementAccess.markInitialized();
        appLogger = new AppLogger(this);
        // Configuration is loaded only after every component here exists; the package name read
        // below comes from this manager.
        configManager.load();
        getServiceLogger().getInfoLogger().logValue("App measurement is starting up, version", defaultTagProvider.getVersion());
        getServiceLogger().getInfoLogger().log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String s = manager.getAppPackageName();
        // The faster debug mode hint is logged only when the config supplied no app id.
        if (TextUtils.isEmpty(appIdOrNull)) {
            if (getServiceHelper().isFastDebugEnabled(s)) {
                String s1 = "Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.";

                getServiceLogger().getInfoLogger().log(s1);
            } else {
                String s1 = String.valueOf(s);
                // An empty package name yields the command without a package appended.
                s1 = s1.length() != 0
                        ? "To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ".concat(s1)
                        : new String("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app ");

                getServiceLogger().getInfoLogger().log(s1);
            }
        }
        getServiceLogger().getDebugLogger().log("Debug-level message logging enabled");
        // A mismatch between the two counters is logged as an error, but startup still completes.
        if (componentCount != initializedComponentCount.get()) {
            getServiceLogger().getErrorLogger().logValues("Not all components initialized", Integer.valueOf(componentCount), Integer.valueOf(initializedComponentCount.get()));
        }
        initialized = true;
    }
    /**
     * Checks only for null; wrapper-based components are not asked whether they are ready.
     */
    private static void requireWrapper(ManagerWrapper wrapper) {
        if (wrapper == null)
        {
            throw new IllegalStateException("Component not created");
        } else
        {
            return;
        }
    }

    private final void requireInitialized()
    {
        if (!initialized)
        {
            throw new IllegalStateException("AppMeasurement is not initialized");
        } else
        {
            return;
        }
    }
    /**
     * Throws unless the activity tracker exists and is ready. The constructor calls this right
     * after tracker.setUp().
     */
    public final ActivityTracker getAppMeasurementComponent()
    {
        requireInitializedComponent(activityTracker);
        return activityTracker;
    }

    @Override
    public final AppSettings getAppSettings()
    {
        return appSettings;
    }
    public final SettingsComponent getSettingsComponent()
    {
        requireInitializedComponent(settingsComponent);
        return settingsComponent;
    }

    @Override
    public final Scheduler getScheduler()
    {
        requireComponent(scheduler);
        return scheduler;
    }

    final void onComponentCreated(Component component)
    {
        componentCount++;
    }

    final void onComponentInitialized(SubComponent subcomponent)
    {
        componentCount++;
    }

    final void setMeasurementEnabled(boolean flag)
    {
        measurementEnabled = flag;
    }

    public final ConfigHolder getConfigHolder()
    {
        requireComponent(configHolder);
        return configHolder;
    }

    /**
     * Caches whether uploads can work. The app must hold INTERNET and ACCESS_NETWORK_STATE, and
     * must also be an instant app, run in the service process, or have both the receiver and the
     * service enabled. A passing result is then narrowed to whether the configured ids pass
     * checkAppIds or an alternate id is set. Example: a false result at elapsed time 5000 is
     * reused at 5800 and recomputed at 6100.
     */
    protected final boolean checkNetworkAllowed() {
        requireInitialized();
        getScheduler().startScheduler();
        // A negative result is re-checked at most once per second
        if (networkAllowed == null || lastNetworkCheckTime == 0L || networkAllowed != null && !networkAllowed.booleanValue() && Math.abs(clock.elapsedRealtime() - lastNetworkCheckTime) > 1000L) {
            lastNetworkCheckTime = clock.elapsedRealtime();
            networkAllowed = Boolean.valueOf(getServiceHelper().hasPermission("android.permission.INTERNET") && getServiceHelper().hasPermission("android.permission.ACCESS_NETWORK_STATE") && (PackageHelperHolder.get(context).isCallerInstantApp() || defaultTagProvider.isServiceProcess() || ReceiverChecker.isReceiverEnabled(context) && ServiceHelper.isServiceEnabled(context, false)));
            if (networkAllowed.booleanValue()) {
                networkAllowed = Boolean.valueOf(getServiceHelper().checkAppIds(getConfigManager().getConfiguredGmpAppId(), getConfigManager().getConfiguredAlternateAppId())
                        || !TextUtils.isEmpty(getConfigManager().getConfiguredAlternateAppId()));
            }
        }
        return networkAllowed.booleanValue();
    }
    /**
     * This count is compared against componentCount at the end of initialize.
     */
    final void incrementInitializedComponents() {
        initializedComponentCount.incrementAndGet(); }
    public final String getAppId(){
        return appId;
    }
    final void onStartup() {
    }
    public final EventHelper getEventHelper(){
        requireWrapper(eventHelper);
        return eventHelper;
    }

    public final boolean isCollectionEnabledByDefault(){
        return collectionEnabledByDefault;
    }
    public final DataCollector getDataCollector(){
        requireInitializedComponent(dataCollector);
        return dataCollector;
    }

    @Override
    public final Context getContext()
    {
        return context;
    }

    /**
     * Stores the first-run and first-open times if they are unset, then branches on
     * checkNetworkAllowed. When uploads are impossible but measurement is enabled, each missing
     * permission or component is logged. Otherwise, when either app id is configured, an id change
     * against the stored ids clears stored data and settings, the new ids are saved, and tracking
     * starts unless it is deferred for this package while measurement is disabled.
     */
    protected final void runStartupChecks()
    {
        getScheduler().startScheduler();
        // Zero means never set; values that already exist are kept across runs.
        if (getAppMeasurementAccess().firstRunTime.get() == 0L)
        {
            getAppMeasurementAccess().firstRunTime.set(clock.currentTimeMillis());
        }
        if (Long.valueOf(getAppMeasurementAccess().firstOpenTime.get()).longValue() == 0L)
        {
            getServiceLogger().getVerboseLogger().logValue("Persisting first open", startTime);
            getAppMeasurementAccess().firstOpenTime.set(startTime);
        }
        if (!checkNetworkAllowed())
        {
            if (isMeasurementEnabled())
            {
                if (!getServiceHelper().hasPermission("android.permission.INTERNET"))
                {
                    getServiceLogger().getErrorLogger().log("App is missing INTERNET permission");
                }
                if (!getServiceHelper().hasPermission("android.permission.ACCESS_NETWORK_STATE"))
                {
                    getServiceLogger().getErrorLogger().log("App is missing ACCESS_NETWORK_STATE permission");
                }
                // The receiver and service matter only outside instant apps and the service
                // process, the same exemption checkNetworkAllowed applies.
                if (!PackageHelperHolder.get(context).isCallerInstantApp() && !defaultTagProvider.isServiceProcess())
                {
                    if (!ReceiverChecker.isReceiverEnabled(context))
                    {
                        getServiceLogger().getErrorLogger().log("AppMeasurementReceiver not registered/enabled");
                    }
                    if (!ServiceHelper.isServiceEnabled(context, false))
                    {
                        getServiceLogger().getErrorLogger().log("AppMeasurementService not registered/enabled");
                    }
                }
                getServiceLogger().getErrorLogger().log("Uploading is not possible. App measurement disabled");
            }
        } else
        {
            if (!TextUtils.isEmpty(getConfigManager().getConfiguredGmpAppId()) || !TextUtils.isEmpty(getConfigManager().getConfiguredAlternateAppId()))
            {
                getServiceHelper();
                // On an id change, stored data, settings and app service state are cleared, and
                // first-open restarts at this manager's startTime.
                if (ServiceHelper.shouldRecheckService(getConfigManager().getConfiguredGmpAppId(), getAppMeasurementAccess().getStoredGmpAppId(), getConfigManager().getConfiguredAlternateAppId(), getAppMeasurementAccess().getStoredAlternateAppId()))
                {
                    getServiceLogger().getInfoLogger().log("Rechecking which service to use due to a GMP App Id change");
                    getAppMeasurementAccess().resetData();
                    getSettingsComponent().clearSettings();
                    appService.resetState();
                    appService.clearData();
                    getAppMeasurementAccess().firstOpenTime.set(startTime);
                    getAppMeasurementAccess().cachedValue.setValue(null);
                }
                // The current ids are stored whether or not they changed, so the next run compares
                // against them.
                getAppMeasurementAccess().setStoredGmpAppId(getConfigManager().getConfiguredGmpAppId());
                getAppMeasurementAccess().setStoredAlternateAppId(getConfigManager().getConfiguredAlternateAppId());
                if (defaultTagProvider.isStartupCallbackEnabled(getConfigManager().getAppPackageName()))
                {
                    taskCallback.scheduleAt(startTime);
                }
            }
            // Runs whenever uploads are possible, even when no app id is configured.
            getAppMeasurementComponent().restoreCachedValue(getAppMeasurementAccess().cachedValue.getValue());
            if (!TextUtils.isEmpty(getConfigManager().getConfiguredGmpAppId()) || !TextUtils.isEmpty(getConfigManager().getConfiguredAlternateAppId()))
            {
                boolean flag = isMeasurementEnabled();
                if (!getAppMeasurementAccess().isDisabledFlagSet() && !defaultTagProvider.isMeasurementForceDisabled())
                {
                    // flag ^ true equals !flag. The disabled flag is written only when it is unset
                    // and measurement is not force-disabled. Example: measurement enabled and no
                    // flag stored, so false is stored.
                    getAppMeasurementAccess().setDisabledFlag(flag ^ true);
                }
                // Tracking starts when startup tracking is not deferred for the package, or
                // whenever measurement is enabled.
                if (!defaultTagProvider.isStartupTrackingDeferred(getConfigManager().getAppPackageName()) || flag)
                {
                    getAppMeasurementComponent().startTracking();
                }
                getAppService().fetchValue(new AtomicReference<>());
            }
        }
    }
    @Override
    public final ServiceLogger getServiceLogger(){
        requireComponent(serviceLogger);
        return serviceLogger;
    }
    final Scheduler getTaskScheduler(){
        return scheduler;
    }

    /**
     * Unlike getServiceLogger, returns null instead of throwing when the logger is missing or not
     * initialized.
     */
    public final ServiceLogger getServiceLoggerOrNull(){
        if(serviceLogger!=null&&serviceLogger.isInitialized()){
            return serviceLogger;
        }
        return null;
    }

    public final TaskCallback getTaskCallback(){
        requireInitializedComponent(taskCallback);
        return  taskCallback;
    }
    /**
     * Returns the earlier of startTime and the stored first-open time, with 0 treated as unset.
     * Example: first open 1000 and startTime 5000 give 1000; first open 0 gives 5000.
     */
    final long computeUploadDelay(){
        Long long1 = getAppMeasurementAccess().firstOpenTime.get();
        if(long1.longValue()==0L)
            return startTime;
        else
            return Math.min(startTime,long1.longValue());
    }

    /**
     * Decides by precedence, and the first source with an answer wins. With enablementCheck on,
     * the order is: force-disable, the measurementDeactivated extra, the stored setting, the tag
     * provider flag, the measurementEnabled extra, the explicit global disable, then the config
     * value when dataCollectionDefault is on, and otherwise true. Example: no stored setting, no
     * tag flag and the extra measurementEnabled=false give false.
     */
    public final boolean isMeasurementEnabled()
    {
        getScheduler().startScheduler();
        requireInitialized();
        if (defaultTagProvider.isEnabled(FeatureFlags.enablementCheck))
        {
            if (defaultTagProvider.isMeasurementForceDisabled())
            {
                return false;
            }
            Boolean deactivated = measurementDeactivated;
            if (deactivated != null && deactivated)
            {
                return false;
            }
            Boolean boolean1 = getAppMeasurementAccess().getMeasurementEnabledSetting();
            if (boolean1 != null)
            {
                return boolean1.booleanValue();
            }
            boolean1 = defaultTagProvider.getMeasurementEnabledFlag();
            if (boolean1 != null)
            {
                return boolean1.booleanValue();
            }
            Boolean enabledOverride = measurementEnabledOverride;
            if (enabledOverride != null)
            {
                return enabledOverride;
            }
            if (com.google.android.gms.common.api.internal.GoogleServices.isMeasurementExplicitlyDisabled())
            {
                return false;
            }
            if (defaultTagProvider.isEnabled(FeatureFlags.dataCollectionDefault) && measurementEnabled != null)
            {
                return measurementEnabled;
            } else
            {
                return true;
            }
        }
        // With enablementCheck off, the value comes from force-disable, the tag provider flag, or
        // the global default (optionally replaced by the config value). It is then passed to
        // isMeasurementEnabledOrDefault.
        boolean flag;
        if (defaultTagProvider.isMeasurementForceDisabled())
        {
            return false;
        }
        Boolean boolean2 = defaultTagProvider.getMeasurementEnabledFlag();
        if (boolean2 == null)
        {
            boolean2 = Boolean.valueOf(!com.google.android.gms.common.api.internal.GoogleServices.isMeasurementExplicitlyDisabled());
            flag = boolean2.booleanValue();
            // The config value only replaces a default of true; an explicit global disable stays
            // false.
            if (flag && measurementEnabled != null && FeatureFlags.dataCollectionDefault.getFlagValue().booleanValue())
            {
                boolean2 = measurementEnabled;
                flag = boolean2.booleanValue();
            }
        } else
        {
            flag = boolean2.booleanValue();
        }
        return getAppMeasurementAccess().isMeasurementEnabledOrDefault(flag);
    }
    public final DefaultTagProvider getEventDispatcher(){
        return defaultTagProvider;
    }
    /**
     * Checks only for null, since MeasurementScheduler is stored without any setup call.
     */
    public final MeasurementScheduler getMeasurementScheduler(){
        MeasurementScheduler taskexecutor = measurementScheduler;
        if (taskexecutor != null)
        {
            return taskexecutor;
        } else
        {
            throw new IllegalStateException("Component not created");
        }
    }
    @Override
    public final com.google.android.gms.common.util.Clock getSystemClock()
    {
        return clock;
    }
    public final ConfigManager getConfigManager(){
        requireInitializedComponent(configManager);
        return configManager;
    }
    public final AppMeasurementAccess getAppMeasurementAccess(){
        requireWrapper(appMeasurementAccess);
        return appMeasurementAccess;
    }
    public final ServiceHelper getServiceHelper(){
        requireWrapper(serviceHelper);
        return serviceHelper;
    }
    public final AppMeasurement getAppMeasurementApi(){
        return appMeasurement;
    }
    public final String getAppIdOrNull() {
        return appIdOrNull;
    }
    public final boolean isAppIdEmpty() {
        return TextUtils.isEmpty(appIdOrNull);
    }
    public final String getGmpAppId(){
        return gmpAppId;
    }
    /**
     * Null until initialize creates the AppLogger, and no check is made here.
     */
    public final AppLogger getLogger(){ return appLogger; }
    public final AppService getAppService(){
        requireInitializedComponent(appService);
        return appService;
    }
    final void rejectClientCall() {
        throw new IllegalStateException("Unexpected call on client side");
    }
    /**
     * Declared last but assigned in the constructor before the activity tracker; getDataCollector
     * requires it to be ready.
     */
    private final DataCollector dataCollector;
}
