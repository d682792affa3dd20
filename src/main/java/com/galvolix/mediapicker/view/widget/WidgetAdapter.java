/*
 * An empty interface that declares no methods.
 */
package com.galvolix.mediapicker.view.widget;

public interface WidgetAdapter {
}
