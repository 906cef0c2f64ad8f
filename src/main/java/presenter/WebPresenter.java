package presenter;

/** The presenter of a web page: holds the page's callback and posted work until detached. */
public class WebPresenter extends BasePresenter {
}
