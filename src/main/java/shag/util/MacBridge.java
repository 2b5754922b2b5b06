package shag.util;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;
import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

import shag.App;

/** Fits an App into macOS: the menu bar goes into the screen menu bar, the
  * application menu carries the application's name, and its About and Quit
  * items reach the current App.
  */
public class MacBridge
{

  /** Adapts the running program to macOS.
   *  @param appName the name shown in the application menu
   */
  public static void adapt (String appName)
  {
    System.setProperty ("apple.laf.useScreenMenuBar", "true");
    System.setProperty ("apple.awt.application.name", appName);

    if (!Desktop.isDesktopSupported ())
      return;
    Desktop desktop = Desktop.getDesktop ();
    if (desktop.isSupported (Desktop.Action.APP_ABOUT)) {
      desktop.setAboutHandler (new AboutHandler ()
      {
        public void handleAbout (AboutEvent aevt)
        {
          App.get ().showAboutBox ();
        }
      });
    }
    if (desktop.isSupported (Desktop.Action.APP_QUIT_HANDLER)) {
      desktop.setQuitHandler (new QuitHandler ()
      {
        public void handleQuitRequestWith (QuitEvent qevt, QuitResponse response)
        {
          App.get ().quit ();
        }
      });
    }
  }

}
