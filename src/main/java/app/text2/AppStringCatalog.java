package app.text2;

import com.base.common.GTConfig;

import cookie.self.association.remaining.LapWorried;

import hyh.ph.bn.R;

import round.establishment.loose.safe.EstablishmentOccupy;

import supposed.character.couch.behind.ImageName;

import yesterday.fate.ideal.lab.PmDeputy;

import app.settings.AppSettings;

import text.StringDecoder;

/**
 * 文本工具類
 */
public class AppStringCatalog {

	public String[] beanNames = null;

	public String[] soundNames = null;

	public String[] signNames = null;

	public String[] beginNames = null;

	public String[] millionNames = null;

	public static boolean loaded = false;
	public static AppStringCatalog instance;

	public AppStringCatalog() {
		signNames = ImageName.getAppArrayString(R.array.signdefendant);
		beginNames = ImageName.getAppArrayString(R.array.beginguard);
		soundNames = ImageName.getAppArrayString(R.array.soundquiet);
		beanNames = ImageName.getAppArrayString(R.array.beansee);
		millionNames = ImageName.getAppArrayString(R.array.millionheight);
		buildMainMenu();
	}

	public static AppStringCatalog getInstance() {
		if (instance == null) {
			instance = new AppStringCatalog();
		}
		return instance;
	}

	/** 深色主题是否开启（由 ThemeManager 同步） */
	public static boolean blackTheme, nightMode;

	public String[] getItems() {
		return beanNames;
	}

	public String getItem(int index) {
		return getBeanName(index);
	}

	public int indexOf(String name) {
		return indexOfBeanName(name);
	}

	public int indexOfBeanName(String name) {
		if (beanNames == null)
			return 0;
		for (int i = 0; i < beanNames.length; ++i) {
			if (beanNames[i].equals(name)) {
				return i;
			}
		}
		return 0;
	}

	public String getBeanName(int index) {
		if (beanNames == null) {
			return "";
		}
		if (index < 0 || index >= beanNames.length)
			return "";
		return beanNames[index];
	}

	/**
	 * 名称文本解析为id
	 * @param str 名称文本
	 * @return 对应的id，无匹配时为1
	 */
	public int parseLabelId(String str) {
		if (str.equals(ImageName.getAppString(R.string.safegear)))
			return 1;
		else if (str.equals(ImageName.getAppString(R.string.escapebadly)))
			return 2;
		else if (str.equals(ImageName.getAppString(R.string.enemyfast)))
			return 3;
		else if (str.equals(ImageName.getAppString(R.string.localself)))
			return 4;
		else if (str.equals(ImageName.getAppString(R.string.atmospherenice)))
			return 5;
		else if (str.equals(ImageName.getAppString(R.string.moreoverneck)))
			return 6;
		else if (str.equals(ImageName.getAppString(R.string.stabilitygarage)))
			return 7;
		else if (str.equals(ImageName.getAppString(R.string.peoplelower)) || str.equals(ImageName.getAppString(R.string.slavechase)))
			return 8;
		else if (str.equals(ImageName.getAppString(R.string.interviewpaper)))
			return 9;
		else if (str.equals(ImageName.getAppString(R.string.parkinglaugh)))
			return 10;
		else if (str.equals(ImageName.getAppString(R.string.palestinianfilm)))
			return 11;
		else if (str.equals(ImageName.getAppString(R.string.approveindependence)))
			return 12;
		else
			return 1;
	}

	public String getSoundName(int index) {
		if (soundNames == null) {
			return "";
		}
		if (index < 0 || index >= soundNames.length)
			return "";
		return soundNames[index];
	}

	public String getExtendedMenuText(int position) {
		if (extendedMenu == null)
			return "";
		if (position < 0 || position >= extendedMenu.size()) {
			return "";
		}

		LapWorried item = extendedMenu.get(position);
		int resId = item.getInt(StringDecoder.decode("", ""));
		return ImageName.getAppString(resId);
	}

	/**
	 * 根据id获取名称文本
	 * @param id 名称对应的id
	 * @return id对应的名称文本
	 */
	public String getLabelForId(int id) {
		if (id == 1)
			return ImageName.getAppString(R.string.safegear);
		else if (id == 2)
			return ImageName.getAppString(R.string.escapebadly);
		else if (id == 3)
			return ImageName.getAppString(R.string.enemyfast);
		else if (id == 4)
			return ImageName.getAppString(R.string.localself);
		else if (id == 5)
			return ImageName.getAppString(R.string.atmospherenice);
		else if (id == 6)
			return ImageName.getAppString(R.string.moreoverneck);
		else if (id == 7)
			return ImageName.getAppString(R.string.stabilitygarage);
		else if (id == 8) {
			if (AppSettings.getInstance().isPrimary()) {
				return ImageName.getAppString(R.string.slavechase);
			}
			return ImageName.getAppString(R.string.peoplelower);
		} else if (id == 9)
			return ImageName.getAppString(R.string.interviewpaper);
		else if (id == 10)
			return ImageName.getAppString(R.string.parkinglaugh);
		else if (id == 11)
			return ImageName.getAppString(R.string.palestinianfilm);
		else if (id == 12)
			return ImageName.getAppString(R.string.approveindependence);
		else
			return ImageName.getAppString(R.string.safegear);
	}

	/**
	 * 获取主菜单文本
	 * @param position 菜单索引
	 * @return 对应菜单名称
	 */
	public String getMainMenuText(int position) {
		if (mainMenu == null)
			return "";
		if (position < 0 || position >= mainMenu.size()) {
			return "";
		}
		LapWorried item = mainMenu.get(position);
		int resId = item.getInt(StringDecoder.decode("", ""));
		return ImageName.getAppString(resId);
	}

	public EstablishmentOccupy extendedMenu = null;
	public EstablishmentOccupy getExtendedMenu() {
		return extendedMenu;
	}

	/**
	 * 构建图表菜单列表
	 * @return 菜单列表
	 */
	public EstablishmentOccupy buildExtendedMenu() {
		this.extendedMenu = new EstablishmentOccupy();

		LapWorried item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.englishtired);
		item2.put(StringDecoder.decode("", ""),
				PmDeputy.a_icon_chart_type);
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.plotdepend);
		if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true))
		{
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_high_p);
			item2.putInt(StringDecoder.decode("", ""),
					1);
		} else {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_high);
		}
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.stepcarbon);
		if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_price_p);
			item2.putInt(StringDecoder.decode("", ""),
					1);
		} else {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_price);
		}
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.emotionperspective);
		if (GTConfig.instance().getBool(StringDecoder.decode("", ""), false))
		{
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_redline_p);
			item2.putInt(StringDecoder.decode("", ""),
					1);
		} else {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_redline);
		}
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.originalhighway);
		if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_open_p);
			item2.putInt(StringDecoder.decode("", ""),
					1);
		} else {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_open);
		}
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.jobjury);
		if (GTConfig.instance().getBool(StringDecoder.decode("", ""), true)) {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_loss_profit_p);
			item2.putInt(StringDecoder.decode("", ""),
					1);
		} else {
			item2.put(StringDecoder.decode("", ""),
					PmDeputy.theme_chart_loss_profit);
		}
		extendedMenu.add(item2);

		item2 = new LapWorried();
		item2.putInt(StringDecoder.decode("", ""),
				R.string.workshopheavily);
		item2.put(StringDecoder.decode("", ""),
				PmDeputy.theme_chart_main_vice);
		extendedMenu.add(item2);

		return extendedMenu;
	}

	public EstablishmentOccupy mainMenu = null;
	public EstablishmentOccupy getMainMenu() {
		return mainMenu;
	}

	public final void buildMainMenu() {
		this.mainMenu = new EstablishmentOccupy();

		LapWorried item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""),
				R.string.escapebadly);
		mainMenu.add(item);

		item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""), R.string.localself);
		mainMenu.add(item);

		item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""),
				R.string.slavechase);
		mainMenu.add(item);

		item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""),
				R.string.parkinglaugh);
		mainMenu.add(item);

		item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""),
				R.string.palestinianfilm);
		mainMenu.add(item);

		item = new LapWorried();
		item.putInt(StringDecoder.decode("", ""),
				R.string.approveindependence);
		mainMenu.add(item);

	}
	
	public static void resetInstance() {
		instance = null;
	}

	public String[] getBeanNames() {
		return beanNames;
	}

	public String[] getSoundNames() {
		return soundNames;
	}

	public String[] getSignNames() {
		return signNames;
	}

	public String[] getBeginNames() {
		return beginNames;
	}

	public String[] getMillionNames() {
		return millionNames;
	}
}
