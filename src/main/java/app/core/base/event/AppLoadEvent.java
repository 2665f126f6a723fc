package app.core.base.event;

/**
 * Event that BaseActivity and BaseFragment subscribe to once the app has loaded.
 */
public class AppLoadEvent {
}
