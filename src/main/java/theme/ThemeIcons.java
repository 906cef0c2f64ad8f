package theme;

import yesterday.fate.ideal.lab.PmDeputy;

/** Names of the theme's icon images; see {@link PmDeputy}. */
public final class ThemeIcons extends PmDeputy {
}
