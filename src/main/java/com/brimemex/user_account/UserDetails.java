/*
 * Plain mutable holder for a user's profile: names, a title, an int fachrichtung, work and home
 * address parts, two telephone entries, a username and an email id. Each field has a matching
 * getter and setter that store or return the value exactly as given. No checks are made, so nulls
 * and empty strings pass through.
 */
package com.brimemex.user_account;

public class UserDetails {
     
	private String vorName;
	private String name;
	/**
	 * Capitalized unlike the other fields; setTitel can assign it without this because the
	 * parameter name differs in case.
	 */
	private String Titel;
	/**
	 * fachrichtung and the two Postleitzahl fields are ints that default to 0, so an unset value
	 * reads the same as a stored 0.
	 */
	private int fachrichtung;
	
	private String arbeitKlinic;
	private String arbeitAbteilung;
	private String arbeitStrabeHausnummer;
	private String arbeitOrt;
	/**
	 * As an int this keeps no leading zeros: a value parsed from the text 01234 is stored and
	 * returned as 1234.
	 */
	private int arbeitPostleitzahl;
	
	private String zuhauseStrabeHausnummer;
	private String zuhauseOrt;
	private int zuhausePostleitzahl;
	
	private String telefon1;
	private String telefon2;
	
	private String username;
	private String emailId;

	public String getVorName() {
		return vorName;
	}

	public void setVorName(String vorName) {
		this.vorName = vorName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitel() {
		return Titel;
	}

	public void setTitel(String titel) {
		Titel = titel;
	}

	public int getFachrichtung() {
		return fachrichtung;
	}

	public void setFachrichtung(int fachrichtung) {
		this.fachrichtung = fachrichtung;
	}

	public String getArbeitKlinic() {
		return arbeitKlinic;
	}

	public void setArbeitKlinic(String arbeitKlinic) {
		this.arbeitKlinic = arbeitKlinic;
	}

	public String getArbeitAbteilung() {
		return arbeitAbteilung;
	}

	public void setArbeitAbteilung(String arbeitAbteilung) {
		this.arbeitAbteilung = arbeitAbteilung;
	}

	public String getArbeitStrabeHausnummer() {
		return arbeitStrabeHausnummer;
	}

	public void setArbeitStrabeHausnummer(String arbeitStrabeHausnummer) {
		this.arbeitStrabeHausnummer = arbeitStrabeHausnummer;
	}

	public String getArbeitOrt() {
		return arbeitOrt;
	}

	public void setArbeitOrt(String arbeitOrt) {
		this.arbeitOrt = arbeitOrt;
	}

	public int getArbeitPostleitzahl() {
		return arbeitPostleitzahl;
	}

	public void setArbeitPostleitzahl(int arbeitPostleitzahl) {
		this.arbeitPostleitzahl = arbeitPostleitzahl;
	}

	public String getZuhauseStrabeHausnummer() {
		return zuhauseStrabeHausnummer;
	}

	public void setZuhauseStrabeHausnummer(String zuhauseStrabeHausnummer) {
		this.zuhauseStrabeHausnummer = zuhauseStrabeHausnummer;
	}

	public String getZuhauseOrt() {
		return zuhauseOrt;
	}

	public void setZuhauseOrt(String zuhauseort) {
		this.zuhauseOrt = zuhauseort;
	}

	public int getZuhausePostleitzahl() {
		return zuhausePostleitzahl;
	}

	public void setZuhausePostleitzahl(int zuhausePostleitzahl) {
		this.zuhausePostleitzahl = zuhausePostleitzahl;
	}

	public String getTelefon1() {
		return telefon1;
	}

	public void setTelefon1(String telefon1) {
		this.telefon1 = telefon1;
	}

	public String getTelefon2() {
		return telefon2;
	}

	public void setTelefon2(String telefon2) {
		this.telefon2 = telefon2;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmailId() {
		return emailId;
	}

	/**
	 * No equals or hashCode is defined, so two holders with identical values are unequal under
	 * equals.
	 */
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	
	
	
}
