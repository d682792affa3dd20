/*
 * Gives components a TaskParams view of a MeasurementManager plus a few extra accessors. Every
 * call forwards to the manager at call time, so the manager's own checks apply unchanged, such as
 * getters that throw when a component is not created or not ready.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

class ManagerWrapper implements TaskParams{

    ManagerWrapper(MeasurementManager measurementManager){
        // A null manager fails here, at construction, rather than on the first forwarded call.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(measurementManager);
        manager = measurementManager;
    }

    public ServiceHelper getServiceHelper(){
        return manager.getServiceHelper();
    }

    @Override
    public AppSettings getAppSettings(){
        return manager.getAppSettings();
    }

    @Override
    public Scheduler getScheduler(){
        return manager.getScheduler();
    }

    public ConfigHolder getConfigHolder(){
        return  manager.getConfigHolder();
    }

    @Override
    public Context getContext(){
        return manager.getContext();
    }

    public void onStartup(){
        manager.onStartup();
    }

    /**
     * Goes through the manager's getScheduler, so it throws IllegalStateException if the scheduler
     * was not created.
     */
    public void startScheduler(){
        manager.getScheduler().startScheduler();
    }

    public EventHelper getEventHelper(){
        return manager.getEventHelper();
    }

    @Override
    public ServiceLogger getServiceLogger(){
        return manager.getServiceLogger();
    }

    public AppMeasurementAccess getAppMeasurementAccess(){
        return manager.getAppMeasurementAccess();
    }

    public DefaultTagProvider getEventDispatcher(){
        return manager.getEventDispatcher();
    }

    public void rejectClientCall(){
        manager.getScheduler().rejectClientCall();
    }

    @Override
    public com.google.android.gms.common.util.Clock getSystemClock(){
        return manager.getSystemClock();
    }

    protected final MeasurementManager manager;
}
