/*
 * Computes an 8x8 two-dimensional forward DCT as two separable passes: an eight-point butterfly
 * over each row, then the same butterfly over each column of those row results. Only the top-left
 * 8x8 of the input is read, so smaller arrays throw. The work happens in a new array, so the
 * caller's array is left unchanged.
 */
package com.welrozo.android.util.dct;

public class FDCT implements DCT{                               
	public static double[][] fDctTransform(double[][] value){                          
		int i, j;
		// The values are copied first because both passes overwrite the working block in place.
		double[][] b = new double[8][8];
		for(i=0;i<8;++i)
			for(j=0;j<8;++j)
				b[i][j] = value[i][j];
		/* transform by row                     */        
		for(i=0;i<=7;++i){
			double s07,s16,s25,s34;
			double d07,d16,d25,d34;
			double s07_34, s07m34, s16_25, s16m25;								      /*  0 <= i <= 7         */              
			// Mirrored pairs (0,7), (1,6), (2,5) and (3,4) are folded into sums and differences.
			// Even outputs use only the sums and odd outputs use only the differences, which
			// halves the multiplications.
			s07 = b[i][0] + b[i][7];
			s16 = b[i][1] + b[i][6];
			s25 = b[i][2] + b[i][5];
			s34 = b[i][3] + b[i][4];
			s07_34 = s07 + s34;
			s16_25 = s16 + s25;
			d07 = b[i][0] - b[i][7];
			d16 = b[i][1] - b[i][6];
			d25 = b[i][2] - b[i][5];
			d34 = b[i][3] - b[i][4];
			s07m34 = s07 - s34;
			s16m25 = s16 - s25;
			// The DC term is 0.5*C4 times the sum of all eight inputs. A row of eight 1s gives
			// 0.5*0.7071*8 ≈ 2.83, and every other output in that row is 0.
			b[i][0] = 0.5 * (C4 * (s07_34 + s16_25));
			b[i][1] = 0.5 * (C1 * d07   +
					C3 * d16   +
					C5 * d25   +
					C7 * d34);
			b[i][2] = 0.5 * (C2 * s07m34   +
					C6 * s16m25);
			b[i][3] = 0.5 * (C3 * d07   -
					C7 * d16   -
					C1 * d25   -
					C5 * d34);
			b[i][4] = 0.5 * (C4 * (s07_34 - s16_25));
			b[i][5] = 0.5 * (C5 * d07   -
					C1 * d16   +
					C7 * d25   +
					C3 * d34);
			b[i][6] = 0.5 * (C6 * s07m34   -
					C2 * s16m25);
			b[i][7] = 0.5 * (C7 * d07   -
					C5 * d16   +
					C3 * d25   -
					C1 * d34);
		}
		/* transform by column        */    
		for(j=0;j<=7;++j){
			double s07,s16,s25,s34;
			double d07,d16,d25,d34;
			double  s07_34, s07m34, s16_25, s16m25;								      /*  0 <= j <= 7         */	
			s07 = b[0][j] + b[7][j];
			s16 = b[1][j] + b[6][j];
			s25 = b[2][j] + b[5][j];
			s34 = b[3][j] + b[4][j];
			s07_34 = s07 + s34;
			s16_25 = s16 + s25;
			d07 = b[0][j] - b[7][j];
			d16 = b[1][j] - b[6][j];
			d25 = b[2][j] - b[5][j];
			d34 = b[3][j] - b[4][j];
			s07m34 = s07 - s34;
			s16m25 = s16 - s25;
			b[0][j] = 0.5 * (C4 * (s07_34 + s16_25));
			b[1][j] = 0.5 * (C1 * d07   +
					C3 * d16   +
					C5 * d25   +
					C7 * d34);
			b[2][j] = 0.5 * (C2 * s07m34   +
					C6 * s16m25);
			b[3][j] = 0.5 * (C3 * d07   -
					C7 * d16   -
					C1 * d25   -
					C5 * d34);
			b[4][j] = 0.5 * (C4 * (s07_34 - s16_25));
			b[5][j] = 0.5 * (C5 * d07   -
					C1 * d16   +
					C7 * d25   +
					C3 * d34);
			b[6][j] = 0.5 * (C6 * s07m34   -
					C2 * s16m25);
			b[7][j] = 0.5 * (C7 * d07   -
					C5 * d16   +
					C3 * d25   -
					C1 * d34);
		}
		return b;
	}
}
