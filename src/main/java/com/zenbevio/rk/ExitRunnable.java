/*
 * A Runnable that ends the whole process with status zero.
 */
package com.zenbevio.rk;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
