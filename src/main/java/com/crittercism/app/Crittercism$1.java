/*
 * Runnable that installs the native library through CrittercismNDK, passing Crittercism.a().k()
 * and the captured instance's w field.
 */
package com.crittercism.app;

  final class Crittercism$1
    implements Runnable
  {
    final Crittercism crittercism;

    Crittercism$1(Crittercism crittercism)
    {
      this.crittercism = crittercism;
    }

    @Override
    public final void run()
    {
      // Catching Throwable, not just Exception, also keeps Errors from the native install from
      // leaving run().
      try
      {
        CrittercismNDK.installNdkLib(Crittercism.a().k(), this.crittercism.w);
        return;
      }
      catch (Throwable throwable)
      {
        // Installation failures are ignored.
        throwable.getClass().getName();
      }
    }
  }
