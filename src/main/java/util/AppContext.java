package util;

import app.AppHolder;

/** The application and its strings; see {@link AppHolder}. */
public class AppContext extends AppHolder {
}
