package com.weltetia.common.frame;

/**
 * A screen of the app, as the framework's request helpers see it.
 */
public interface IMyActivity {
}
