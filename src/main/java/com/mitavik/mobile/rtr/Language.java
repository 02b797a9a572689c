/*
 * The public language choice, passed as varargs to the settings and profile builders.
 */
package com.mitavik.mobile.rtr;

/**
 * Recognition languages. Apart from Belarusian, each has the name of its engine language.
 */
public enum Language {
	English,
	Russian,
	Belarusian
}
