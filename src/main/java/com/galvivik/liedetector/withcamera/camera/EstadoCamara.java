/*
 * Holds the selected camera as a static string shared across the app.
 */
package com.galvivik.liedetector.withcamera.camera;

public class EstadoCamara {

	public static String camaraSeleccionada;

}
