/*
 * Types of minute-by-minute match events, each with its external code, a Spanish label, an
 * optional icon and a show flag. Some events come in pairs: a father type (FAULT_MADE,
 * SHOT_DIRECT, GOAL_FOOT, CHANGE_OUT) names a child type. Each child has no icon and show set to
 * false. getByValueWrw turns codes into types, and isGoal groups the scoring types.
 */
package com.belbevex.footballapp.android.constant;

import com.belbevex.footballapp.android.R;

public enum TypeEventMinToMin {
	
	START_1T("1t_start", "Inicio del primer tiempo", false, null,R.drawable.start, true),
	COMMENT("comment", "Comentario", false, null,R.drawable.microphone, false),
	FAULT_RECEVIDED("faultreceived", "Falta recibida", false, null, null, false),
	/**
	 * Each child is declared before its father because an enum constant cannot reference a later
	 * constant in its own arguments.
	 */
	FAULT_MADE("faultmade", "Falta cometida", true, FAULT_RECEVIDED, R.drawable.kick, true),
	CARD_YELLOW("card_yellow", "Tarjeta amarilla", false, null, R.drawable.yellowcard, true),
	CARD_RED("card_red", "Tarjeta roja", false, null,R.drawable.redcard, true),
	CATCH("catch", "Atajada", false, null, null, false),
	SHOT_DIRECT("shot_direct", "Remate directo", true, CATCH,R.drawable.glove, true),
	CORNER("corner", "Tiro de esquina", false, null, R.drawable.corner, true),
	SHOT_DESV("shot_desv", "Remate desviado",false, null, R.drawable.ball_out, true),
	GOAL_HEAD("goal_head", "Gol - Cabeza", false, null, R.drawable.goal, true),
	ASIST("asist", "Asistencia", false, null, null, false),
	GOAL_FOOT("goal_foot", "Gol - Pie", true, ASIST, R.drawable.goal, true),
	PENAL_GOAL("penal_goal", "Penal anotado", false, null, R.drawable.goal, true),
	OFFSIDE("offside", "Fuera de lugar", false, null, R.drawable.offside, true),
	END_1T("1t_end", "Fin del primer tiempo", false, null, R.drawable.end, true),
	CHANGE_IN("change_in", "Entra", false, null, null, false),
	CHANGE_OUT("change_out", "Sale", true, CHANGE_IN , R.drawable.change, true),
	START2T("2t_start", "Inicio del segundo tiempo", false, null, R.drawable.start, true),
	GOAL_SHOT("goal_shot", "Gol - Tiro libre", false, null, R.drawable.goal, true),
	END2T("2t_end", "Fin del segundo tiempo", false, null, R.drawable.end, true), 
	END("end", "Fin del partido", false, null, R.drawable.end, true),
	PENAL_ERR("penal_err", "Penal errado", false, null,R.drawable.glove, true),
	PENAL_CATCH("penal_catch", "Penal atajado", false, null, R.drawable.glove, true),
	AUTO_GOAL("autogoal", "Autogol", false, null, R.drawable.goal, true),
	SHOT_STICK("shot_stick", "Remate en el palo", false, null, R.drawable.palo, true),
	PENAL_GOALX("penal_goalx", "Penal anotado extratiempo", false, null,R.drawable.goal, true),
	PENAL_ERRX("penal_errx", "Penal errado extratiempo", false, null,R.drawable.glove, true),
	PENAL_CATCHX("penal_catchx", "Penal atajado extratiempo", false, null,R.drawable.glove, true),
	START_EXTRA("extra_start", "Inicio del tiempo extra", false, null,R.drawable.start, true),
	END_EXTRA("extra_end", "Fin del tiempo extra", false, null,R.drawable.end, true),
	/**
	 * Fallback for unknown codes: no icon, but show is true, so callers must cope with a null icon
	 * for a shown event.
	 */
	OTHER("other", "Otro", false, null, null, true);
	
	private final String valueWRW, name;
	/**
	 * isFather holds the constructor's hasChild flag; only fathers have a non-null child.
	 */
	private final boolean isFather, show;
	private final TypeEventMinToMin child;
	/**
	 * Boxed so that null can mean "no icon"; unboxing without a null check fails for child types
	 * and OTHER.
	 */
	private final Integer iconDrawableId;
	
	private TypeEventMinToMin(String s, String n, boolean hasChild, 
							  TypeEventMinToMin child, Integer id, boolean show){
		this.valueWRW = s;
		this.name = n;
		this.isFather = hasChild;
		this.child = child;
		this.iconDrawableId = id;
		this.show = show;
	}

	/**
	 * Unlike the other lookups, this never returns null: unknown or null codes give OTHER.
	 */
	public static TypeEventMinToMin getByValueWrw(String state){
		for(TypeEventMinToMin state2 : TypeEventMinToMin.values())
			if(state2.getValueWRW().equalsIgnoreCase(state))
				return state2;
		return OTHER;
	}
	
	public Integer getIconDrawableId() {
		return iconDrawableId;
	}

	public boolean isFather(){
		return isFather;
	}
	
	public TypeEventMinToMin getChild() {
		return child;
	}
	
	public String getValueWRW() {
		return valueWRW;
	}

	public String getName() {
		return name;
	}
	
	public boolean isShow(){
		return show;
	}
	
	public boolean isGoal(){
		// Counts only foot, head, free-kick, own and regular penalty goals; every other type
		// returns false.
		return equals(GOAL_FOOT) || equals(GOAL_HEAD) || equals(GOAL_SHOT) || equals(AUTO_GOAL) || equals(PENAL_GOAL);
	}
}
