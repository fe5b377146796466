/*
 * Declares an empty interface with a nested Stub whose packageInstalled does nothing.
 */
package com.evvitix.autocitytime.download;

import android.os.RemoteException;

public interface IPackageInstallObserver{
    class Stub implements IPackageInstallObserver {
   
    	
	    public void packageInstalled(String packageName, int returnCode)
	             throws RemoteException{}
    }
}
