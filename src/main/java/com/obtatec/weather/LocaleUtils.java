/*
 * Maps the default locale's language to a Language value; English gives EN_US, while Chinese and
 * every other language give CN_ZH.
 */
package com.obtatec.weather;

import java.util.Locale;

class LocaleUtils {

	static Language getCurrentLanguage() {
		String language= Locale.getDefault().getLanguage();
		if(language.equals(Locale.CHINESE.toString())) {
			return Language.CN_ZH;
		} else if(language.equals(Locale.ENGLISH.toString())) {
			return Language.EN_US;
		} else {
			return Language.CN_ZH;
		}
	}
	
	static boolean isNotEnglish() {
		return !isEnglish();
	}
	
	static  boolean isEnglish() {
		return getCurrentLanguage() == Language.EN_US;
	}
	
}
