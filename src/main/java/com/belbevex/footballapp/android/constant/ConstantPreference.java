/*
 * Preference keys: first-run flags and one toggle per kind of match or news notification. SEP is a
 * separator for composing keys.
 */
package com.belbevex.footballapp.android.constant;

public class ConstantPreference {
	
	public final static String FIRST_TIME = "FIRST_TIME";
	public final static String SHOW_INTRO = "SHOW_INTRO";
	
	/**
	 * The stored text is what gets persisted, so changing it would orphan values already saved
	 * under it.
	 */
	public final static String VIDEO_NUEVO = "VIDEO_NEUVO";
	public static final String CAMBIOS_DURANTE_PARTIDO = "CAMBIOS_DURANTE_PARTIDO";
	public static final String INICIO_DESCANSO_FINAL_PARTIDO = "INICIO_DESCANSO_FINAL_PARTIDO";
	public static final String GOLES = "GOLES";
	public static final String NOTICIAS_NUEVAS = "NOTICIAS_NUEVAS";
	public static final String ALINEACIONES_CONFIRMADAS = "ALINEACIONES_CONFIRMADAS";
	public static final String FECHA_HORA_PARTIDO = "FECHA_HORA_PARTIDO";
	public static final String AVISO_30_MIN_ANTES = "AVISO_30_MIN_ANTES";
	
	public static final String SEP = "_";
}
