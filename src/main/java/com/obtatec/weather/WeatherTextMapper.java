/*
 * Turns a weather description into a code from 1 to 29, or 0 when nothing matches, and maps text
 * or codes to Chinese and English names. parseWeatherCode sends letter-only text to
 * matchEnglishCode. It runs Chinese text, after removing a leading WeatherStrings.localLabel,
 * through the compiled patterns in a fixed priority order, and getChineseName turns the code back
 * into Chinese. getEnglishName tests the same patterns in the same order but returns an English
 * label directly. getInstance hands out the instance held by WeatherTextMapperHolder.
 */
package com.obtatec.weather;

import java.util.regex.Pattern;

public class WeatherTextMapper {
	/**
	 * Each pattern is applied with find(), so it hits anywhere in the text; several overlap, which
	 * is why the order of the tests decides the result.
	 */
	private Pattern rainstormPattern;
	private Pattern blizzardPattern;
	private Pattern hailPattern;
	private Pattern heavyRainstormPattern;
	private Pattern heavySnowPattern;
	private Pattern heavyRainPattern;
	private Pattern freezingRainPattern;
	private Pattern cloudyPattern;
	private Pattern flyAshPattern;
	private Pattern thunderShowerPattern;
	private Pattern hazePattern;
	private Pattern heavyFogPattern;
	private Pattern strongSandstormPattern;
	private Pattern mistPattern;
	private Pattern sunnyPattern;
	private Pattern dustStormPattern;
	private Pattern frostPattern;
	private Pattern extraHeavyRainstormPattern;
	private Pattern fogPattern;
	private Pattern lightSnowPattern;
	private Pattern lightRainPattern;
	private Pattern smokePattern;
	private Pattern blowingSandPattern;
	private Pattern overcastPattern;
	private Pattern sleetPattern;
	private Pattern showerPattern;
	private Pattern moderateSnowPattern;
	private Pattern moderateRainPattern;
	private Pattern snowShowerPattern;

	/**
	 * Compiles every pattern before the instance is used, so the matching methods never meet a
	 * null pattern field.
	 */
	WeatherTextMapper() {
		super();
		initPatterns();
	}

	public static WeatherTextMapper getInstance() {
		return WeatherTextMapperHolder.instance;
	}

	/**
	 * 初始化正则表达式
	 */
	private void initPatterns() {
		// 匹配暴雨、雷暴
		rainstormPattern = Pattern.compile("(暴雨|雷暴|观测前雷暴|大雨-暴雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配暴雪
		blizzardPattern = Pattern.compile("(暴雪)", Pattern.CASE_INSENSITIVE);
		// 匹配冰雹
		hailPattern = Pattern.compile("(冰雹)", Pattern.CASE_INSENSITIVE);
		// 匹配大暴雨
		heavyRainstormPattern = Pattern.compile("(大暴雨)", Pattern.CASE_INSENSITIVE);
		// 匹配大雪
		heavySnowPattern = Pattern.compile("(大雪)", Pattern.CASE_INSENSITIVE);
		// 匹配大雨
		heavyRainPattern = Pattern.compile("(大雨|中雨-大雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配冻雨
		freezingRainPattern = Pattern.compile("(冻雨)", Pattern.CASE_INSENSITIVE);
		// 匹配多云
		cloudyPattern = Pattern.compile("(多云)", Pattern.CASE_INSENSITIVE);
		// 匹配浮尘
		flyAshPattern = Pattern.compile("(浮尘)", Pattern.CASE_INSENSITIVE);
		// 匹配雷阵雨
		thunderShowerPattern = Pattern.compile("(雷阵雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配雾霾
		hazePattern = Pattern.compile("(霾)", Pattern.CASE_INSENSITIVE);
		// 匹配浓雾
		heavyFogPattern = Pattern.compile("(浓雾)", Pattern.CASE_INSENSITIVE);
		// 匹配强沙尘暴
		strongSandstormPattern = Pattern.compile("(强沙尘暴)",
				Pattern.CASE_INSENSITIVE);
		// 匹配轻雾
		mistPattern = Pattern.compile("(轻雾)", Pattern.CASE_INSENSITIVE);
		// 匹配晴
		sunnyPattern = Pattern.compile("(晴)", Pattern.CASE_INSENSITIVE);
		// 匹配沙尘暴
		dustStormPattern = Pattern.compile("(沙尘暴)", Pattern.CASE_INSENSITIVE);
		// 匹配霜冻
		frostPattern = Pattern.compile("(霜冻)", Pattern.CASE_INSENSITIVE);
		// 匹配特大暴雨
		extraHeavyRainstormPattern = Pattern
				.compile("(特大暴雨)", Pattern.CASE_INSENSITIVE);
		// 匹配雾、观测前雾
		fogPattern = Pattern.compile("(雾|观测前雾)", Pattern.CASE_INSENSITIVE);
		// 匹配小雪
		lightSnowPattern = Pattern.compile("(小雪)", Pattern.CASE_INSENSITIVE);
		// 匹配小雨、观测前小雨
		lightRainPattern = Pattern.compile("(小雨(?!-中雨)|观测前小雨|毛毛雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配烟
		smokePattern = Pattern.compile("(烟)", Pattern.CASE_INSENSITIVE);
		// 匹配扬沙
		blowingSandPattern = Pattern.compile("(扬沙)", Pattern.CASE_INSENSITIVE);
		// 匹配阴
		overcastPattern = Pattern.compile("(阴|有雷无雨|闪电)",
				Pattern.CASE_INSENSITIVE);
		// 匹配雨夹雪、观测前雨夹雪
		sleetPattern = Pattern.compile("(雨夹雪|观测前雨夹雪)",
				Pattern.CASE_INSENSITIVE);
		// 匹配阵雨、观测前阵雨、小阵雨、中阵雨
		showerPattern = Pattern.compile("(阵雨|观测前阵雨|小阵雨|中阵雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配中雪
		moderateSnowPattern = Pattern.compile("(中雪)", Pattern.CASE_INSENSITIVE);
		// 匹配中雨
		moderateRainPattern = Pattern.compile("(中雨|视区有雨|小雨-中雨)",
				Pattern.CASE_INSENSITIVE);
		// 匹配阵雪
		snowShowerPattern = Pattern.compile("(阵雪)", Pattern.CASE_INSENSITIVE);
	}

	/**
	 * 解析英文天气描述
	 */
	private int matchEnglishCode(String wText) {
		// Stays 0 when no name matches. The numbers line up with getChineseName, so "Fog" gives
		// 18, shown as 雾.
		int wCode = 0;
		// wText acts as the regex here and must match the whole fixed name, so plain text hits
		// only when it is equal, case included: "Sunny" gives 14 and "sunny" gives 0.
		if ("Blizzard".matches(wText)) {
			wCode = 1;
		} else if ("Hail".matches(wText)) {
			wCode = 2;
		} else if ("Heavy rain".matches(wText)) {
			wCode = 3;
		} else if ("Heavy snow".matches(wText)) {
			wCode = 4;
		} else if ("Heavy rain".matches(wText)) {
			wCode = 5;
		} else if ("Freezing rain".matches(wText)) {
			wCode = 6;
		} else if ("Cloudy".matches(wText)) {
			wCode = 7;
		} else if ("Fly ash".matches(wText)) {
			wCode = 8;
		} else if ("Thunder shower".matches(wText)) {
			wCode = 9;
		} else if ("Haze".matches(wText)) {
			wCode = 10;
		} else if ("Heavy fog".matches(wText)) {
			wCode = 11;
		} else if ("Strong sandstorms".matches(wText)) {
			wCode = 12;
		} else if ("Mist".matches(wText)) {
			wCode = 13;
		} else if ("Sunny".matches(wText)) {
			wCode = 14;
		} else if ("Dust storms".matches(wText)) {
			wCode = 15;
		} else if ("Frost".matches(wText)) {
			wCode = 16;
		} else if ("Heavy rainstorm".matches(wText)) {
			wCode = 17;
		} else if ("Fog".matches(wText)) {
			wCode = 18;
		} else if ("Light snow".matches(wText)) {
			wCode = 19;
		} else if ("Light rain".matches(wText)) {
			wCode = 20;
		} else if ("Smoke".matches(wText)) {
			wCode = 21;
		} else if ("Blowing sand".matches(wText)) {
			wCode = 22;
		} else if ("Overcast".matches(wText)) {
			wCode = 23;
		} else if ("Sleet".matches(wText)) {
			wCode = 24;
		} else if ("Shower".matches(wText)) {
			wCode = 25;
		} else if ("Moderate snow".matches(wText)) {
			wCode = 26;
		} else if ("Moderate rain".matches(wText)) {
			wCode = 27;
		} else if ("Rainstorm".matches(wText)) {
			wCode = 28;
		} else if ("Snow shower".matches(wText)) {
			wCode = 29;
		}
		return wCode;
	}

	/**
	 * 根据天气编码返回天气描述
	 */
	public String getChineseName(int wCode) {
		// Codes 1 to 29 give a fixed Chinese name, and any other value, including the 0 for
		// unmatched text, gives 未知. For example, parseWeatherCode("特大暴雨") returns 17, shown here
		// as 特大暴雨.
		return wCode == 1 ? "暴雪" : wCode == 2 ? "冰雹" : wCode == 3 ? "大暴雨"
				: wCode == 4 ? "大雪" : wCode == 5 ? "大雨" : wCode == 6 ? "冻雨"
						: wCode == 7 ? "多云" : wCode == 8 ? "浮尘"
								: wCode == 9 ? "雷阵雨" : wCode == 10 ? "霾"
										: wCode == 11 ? "浓雾"
												: wCode == 12 ? "强沙尘暴"
														: wCode == 13 ? "轻雾"
																: wCode == 14 ? "晴"
																		: wCode == 15 ? "沙尘暴"
																				: wCode == 16 ? "霜冻"
																						: wCode == 17 ? "特大暴雨"
																								: wCode == 18 ? "雾"
																										: wCode == 19 ? "小雪"
																												: wCode == 20 ? "小雨"
																														: wCode == 21 ? "烟"
																																: wCode == 22 ? "扬沙"
																																		: wCode == 23 ? "阴"
																																				: wCode == 24 ? "雨夹雪"
																																						: wCode == 25 ? "阵雨"
																																								: wCode == 26 ? "中雪"
																																										: wCode == 27 ? "中雨"
																																												: wCode == 28 ? "暴雨"
																																														: wCode == 29 ? "阵雪"
																																																: "未知";
	}

	/**
	 * 返回英文天气描述
	 */
	public String getEnglishName(String wText) {
		// Stays Unknown when no pattern finds a hit. wText must not be null, since it goes
		// straight to the matchers, and no label prefix is removed here.
		String wStr = "Unknown";
		// The tests run in the same order as in parseWeatherCode, so text with several terms
		// resolves the same way; 晴转多云 gives Cloudy because 多云 is tested before 晴.
		if (blizzardPattern.matcher(wText).find()) {
			wStr = "Blizzard";
		} else if (hailPattern.matcher(wText).find()) {
			wStr = "Hail";
		} else if (extraHeavyRainstormPattern.matcher(wText).find()) {
			wStr = "Heavy rainstorm";
		} else if (heavyRainstormPattern.matcher(wText).find()) {
			wStr = "Heavy rain";
		} else if (heavySnowPattern.matcher(wText).find()) {
			wStr = "Heavy snow";
		} else if (heavyRainPattern.matcher(wText).find()) {
			wStr = "Heavy rain";
		} else if (freezingRainPattern.matcher(wText).find()) {
			wStr = "Freezing rain";
		} else if (cloudyPattern.matcher(wText).find()) {
			wStr = "Cloudy";
		} else if (flyAshPattern.matcher(wText).find()) {
			wStr = "Fly ash";
		} else if (thunderShowerPattern.matcher(wText).find()) {
			wStr = "Thunder shower";
		} else if (hazePattern.matcher(wText).find()) {
			wStr = "Haze";
		} else if (heavyFogPattern.matcher(wText).find()) {
			wStr = "Heavy fog";
		} else if (strongSandstormPattern.matcher(wText).find()) {
			wStr = "Strong sandstorms";
		} else if (mistPattern.matcher(wText).find()) {
			wStr = "Mist";
		} else if (sunnyPattern.matcher(wText).find()) {
			wStr = "Sunny";
		} else if (dustStormPattern.matcher(wText).find()) {
			wStr = "Dust storms";
		} else if (frostPattern.matcher(wText).find()) {
			wStr = "Frost";
		} else if (fogPattern.matcher(wText).find()) {
			wStr = "Fog";
		} else if (lightSnowPattern.matcher(wText).find()) {
			wStr = "Light snow";
		} else if (lightRainPattern.matcher(wText).find()) {
			wStr = "Light rain";
		} else if (smokePattern.matcher(wText).find()) {
			wStr = "Smoke";
		} else if (blowingSandPattern.matcher(wText).find()) {
			wStr = "Blowing sand";
		} else if (overcastPattern.matcher(wText).find()) {
			wStr = "Overcast";
		} else if (sleetPattern.matcher(wText).find()) {
			wStr = "Sleet";
		} else if (showerPattern.matcher(wText).find()) {
			wStr = "Shower";
		} else if (moderateSnowPattern.matcher(wText).find()) {
			wStr = "Moderate snow";
		} else if (moderateRainPattern.matcher(wText).find()) {
			wStr = "Moderate rain";
		} else if (rainstormPattern.matcher(wText).find()) {
			wStr = "Rainstorm";
		} else if (snowShowerPattern.matcher(wText).find()) {
			wStr = "Snow shower";
		}
		return wStr;
	}

	/**
	 * Null text, or text that no rule recognises, gives 0.
	 */
	public int parseWeatherCode(String weatherText) {
		int code = 0;

		if (weatherText != null) {
			// The whole text must fit: a run of letters, optional whitespace, then more letters,
			// as in "Sunny" or "Heavy rain". Text with Chinese characters, digits or a third word
			// goes to the pattern branch.
			String matchPattern = "[a-zA-Z]+\\s*[a-zA-Z]+";
			if (weatherText.matches(matchPattern)) {
				code = matchEnglishCode(weatherText);
			} else {
				String label = WeatherStrings.localLabel;
				// When the text starts with WeatherStrings.localLabel, replaceFirst strips it, so
				// the tests below run on the rest of the description.
				if (weatherText.startsWith(label)) {
					weatherText = weatherText.replaceFirst(label, "");
				}

				if (blizzardPattern.matcher(weatherText).find()) {
					// The first pattern with a hit wins, so longer terms are tested before the
					// shorter terms they contain.
					code = 1;
				} else if (hailPattern.matcher(weatherText).find()) {
					code = 2;
				} else if (extraHeavyRainstormPattern.matcher(weatherText).find()) {
					// 特大暴雨 contains 大暴雨, so testing it first makes 特大暴雨 give 17 rather than 3.
					code = 17;
				} else if (heavyRainstormPattern.matcher(weatherText).find()) {
					code = 3;
				} else if (heavySnowPattern.matcher(weatherText).find()) {
					code = 4;
				} else if (heavyRainPattern.matcher(weatherText).find()) {
					// Also catches 中雨-大雨, so that range gives 5 before the 中雨 test for 27 is
					// reached.
					code = 5;
				} else if (freezingRainPattern.matcher(weatherText).find()) {
					code = 6;
				} else if (cloudyPattern.matcher(weatherText).find()) {
					// Tested ahead of 晴, so 晴转多云 gives 7, not 14.
					code = 7;
				} else if (flyAshPattern.matcher(weatherText).find()) {
					code = 8;
				} else if (thunderShowerPattern.matcher(weatherText).find()) {
					// 雷阵雨 contains 阵雨, so this test comes before the shower test and 雷阵雨 gives 9,
					// not 25.
					code = 9;
				} else if (hazePattern.matcher(weatherText).find()) {
					// Tested before fog, so 雾霾 gives 10 rather than 18.
					code = 10;
				} else if (heavyFogPattern.matcher(weatherText).find()) {
					// 浓雾 here and 轻雾 at 13 are both tested before plain 雾 at 18.
					code = 11;
				} else if (strongSandstormPattern.matcher(weatherText).find()) {
					// 强沙尘暴 contains 沙尘暴, so it is checked first and gives 12, not 15.
					code = 12;
				} else if (mistPattern.matcher(weatherText).find()) {
					code = 13;
				} else if (sunnyPattern.matcher(weatherText).find()) {
					code = 14;
				} else if (dustStormPattern.matcher(weatherText).find()) {
					code = 15;
				} else if (frostPattern.matcher(weatherText).find()) {
					code = 16;
				} else if (fogPattern.matcher(weatherText).find()) {
					code = 18;
				} else if (lightSnowPattern.matcher(weatherText).find()) {
					code = 19;
				} else if (lightRainPattern.matcher(weatherText).find()) {
					// The lookahead skips 小雨 when -中雨 follows, so 小雨-中雨 misses here and every
					// later test until the 中雨 pattern, which gives 27. Because this test runs
					// before the overcast test, 阴转小雨 gives 20.
					code = 20;
				} else if (smokePattern.matcher(weatherText).find()) {
					code = 21;
				} else if (blowingSandPattern.matcher(weatherText).find()) {
					code = 22;
				} else if (overcastPattern.matcher(weatherText).find()) {
					// 阴 shares this code with 有雷无雨 and 闪电.
					code = 23;
				} else if (sleetPattern.matcher(weatherText).find()) {
					code = 24;
				} else if (showerPattern.matcher(weatherText).find()) {
					code = 25;
				} else if (moderateSnowPattern.matcher(weatherText).find()) {
					code = 26;
				} else if (moderateRainPattern.matcher(weatherText).find()) {
					// Catches 中雨, 视区有雨 and the 小雨-中雨 text left over by the light-rain lookahead.
					code = 27;
				} else if (rainstormPattern.matcher(weatherText).find()) {
					// 暴雨 is tested near the end because 大暴雨 and 特大暴雨 contain it; plain 暴雨 or 雷暴
					// give 28.
					code = 28;
				} else if (snowShowerPattern.matcher(weatherText).find()) {
					code = 29;
				}
			}
		}
		return code;
	}

}
