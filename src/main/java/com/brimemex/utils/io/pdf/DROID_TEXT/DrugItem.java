package com.brimemex.utils.io.pdf.DROID_TEXT;

/**
 * One row of the drug table printed into the PDF of an interactive tool: the drug's name, its
 * dose, when it is taken and since when.
 */
public class DrugItem {

	private final String name;
	private final String dose;
	private final String when;
	private final String since;

	public DrugItem(String name, String dose, String when, String since) {
		this.name = name;
		this.dose = dose;
		this.when = when;
		this.since = since;
	}

	public String getName() {
		return name;
	}

	public String getDose() {
		return dose;
	}

	public String getWhen() {
		return when;
	}

	public String getSince() {
		return since;
	}
}
