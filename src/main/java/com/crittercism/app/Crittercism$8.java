/*
 * Runnable that calls Crittercism.a().f() when it runs.
 */
package com.crittercism.app;

  final class Crittercism$8
    implements Runnable
  {
    final Crittercism crittercism;

    Crittercism$8(Crittercism crittercism)
    {
      this.crittercism = crittercism;
    }

    @Override
    public final void run()
    {
      // Only Exception is caught, so an Error thrown by f() still propagates out of run().
      try
      {
        Crittercism.a().f();
        return;
      }
      catch (Exception exception)
      {
        // Failures are ignored.
        exception.getClass().getName();
      }
    }
  }
