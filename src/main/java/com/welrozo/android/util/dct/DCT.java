/*
 * Holds cos(k*pi/16) for k = 1..7 to nine significant digits. FDCT gets these constants by
 * implementing this interface, and its butterfly weights rely on them.
 */
package com.welrozo.android.util.dct;

public interface DCT {                           
	public final static double C1 = 0.98078528;  /* cos(1*pi/16)     */
	public final static double C2 = 0.923879532; /* cos(2*pi/16)     */
	public final static double C3 = 0.831469612; /* cos(3*pi/16)     */
	public final static double C4 = 0.707106781; /* cos(4*pi/16)     */
	public final static double C5 = 0.555570233; /* cos(5*pi/16)     */
	public final static double C6 = 0.382683432; /* cos(6*pi/16)     */
	public final static double C7 = 0.195090322; /* cos(7*pi/16)     */
}
