/*
 * Static helpers: random draws from one shared Random, rounding, string chunking and literal
 * replacement, degree angles, distances (with a bitwise integer square root), point-to-segment
 * distance, a line intersection, rectangle point, overlap and containment tests, and millisecond
 * clock formatting. The only state is the shared generator; getSequence makes its own Random
 * instead.
 */
package com.zenvidex.util;

import java.util.Random;

public class Ftool {
	/**
	 * Used by the GetRandomInt, getRandomOdds, getRandomBoolean, getRandomPosNeg and
	 * getRandomFloat methods.
	 */
	static Random random = new Random();
	/**
	 * 在2个数中取绝对值最接近的那一个
	 */
	public static int GetNear(int value, int p1, int p2)
	{
		// Signs are dropped, so the absolute p1 or p2 is returned, and ties go to p1. Example:
		// value=-7, p1=5, p2=-10 compare |7-5|=2 with |7-10|=3 and return 5.
		value = Math.abs(value);
		p1 = Math.abs(p1);
		p2 = Math.abs(p2);
		return Math.abs(value - p1) > Math.abs(value - p2) ? p2 : p1;
	}
	/**
	 * 在N个数中取最接近的一个
	 * @param v  待取值
	 * @return 返回数组下标
	 */
	public static int GetNear(int[] arr, int v)
	{
		// Needs at least one element. The strict comparison keeps the earliest index on ties.
		int index = 0, temp = Math.abs(arr[0] - v);
		for (int i = 1, j = arr.length; i < j; i++)
		{
			int dist = Math.abs(arr[i] - v);
			if (temp > dist)
			{
				temp = dist;
				index = i;
			}
		}
		return index;
	}
	
	public static int GetRandomInt(int i)
	{
		// Uniform in [0, i); i must be positive.
		return random.nextInt(i);
	}
	
	public static int GetRandomInt(int min, int max)
	{
		// Both ends are included: min=3, max=5 draws nextInt(3) and returns 3, 4 or 5.
		return random.nextInt(max - min + 1) + min;
	}
	
	public static int Round(float t)
	{
		int i = (int) t;
		// Exactly .5 rounds down (2.5 gives 2, 2.6 gives 3). Negatives truncate toward zero: -2.7
		// gives -2.
		return t > i + 0.5 ? i + 1 : i;
	}
	
	/**
	 * t 不小于 b 的一半时返回1，否则返回0
	 */
	public static int Round(int t,int b)
	{
		// b>>1 floors the half. Example: b=5 gives a threshold of 2, so t=2 returns 1.
		return t >= (b>>1) ?1:0;
	}
	
	public static String[] cutString(int line, String str, int length)
	{
		// Chunk size is length/line in integer division. Example: line=2, length=10 and a
		// 12-character string give chunk 5, and 12/5=2 plus 1 because 24%10 is not zero, so 3
		// pieces: [0,5), [5,10), [10,12).
		String[] strs = new String[str.length() / (length / line) + (str.length() * line % length == 0 ? 0 : 1)];
		for (int i = 0; i < strs.length - 1; i++)
		{
							strs[i] = str.substring(i * (length / line), (i + 1) * (length / line));
		}
		
		
		// The last piece takes the rest of the string, whatever its length.
		strs[strs.length - 1] = str.substring(length / line * (strs.length - 1));

		return strs;
	}

	public static float getAngle(float x1, float y1, float x2, float y2) {
		// Same convention as the float angle helpers: 0 toward +y, 270 toward +x, in [0, 360).
		return (float) (270 + 180 * Math.atan2(y2 - y1, x2 - x1) / Math.PI) % 360f;
	}

	public static int getAngleI(float x1, float y1, float x2, float y2,int offset) {
		// The offset is added in degrees before the int cast and modulo. The sum stays
		// non-negative only while offset is at least -90.
		return (int)(270 + 180 * Math.atan2(y2 - y1, x2 - x1) / Math.PI+offset) % 360 ; 
	}

	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		return (float)Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static boolean getRandomOdds(float f) {
		// Compares a draw from 0..999 with f*1000. Example: f=0.25 succeeds on draws 0 to 250.
		return random.nextInt(1000) <= (f * 1000);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	public static int getRandomPosNeg() {
		// nextInt can be negative, so % 2 yields -1, 0 or 1. Only 0 maps to 1.
		return random.nextInt()%2 ==0 ? 1:-1;
	}

	public static double getDistance(double x1, double y1, double x2, double y2) {
		// Coincident points return 0 without calling sqrt.
		if(x1 == x2 && y1==y2) return 0 ;
		else return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	/**
	 * The differences and squares are computed in float before sqrt widens them to double.
	 */
	public static double getDistance(float x1, float y1, float x2, float y2) {
		return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}

	public static float getRandomFloat(float f) {
		return random.nextFloat() * f;
	}

	public static double pointToLine(double x, double y, double x1, double y1, double x2, double y2) {  
		// The square root of Double.MAX_VALUE is still a huge finite number, so points beyond the
		// segment's ends stay far away.
		return Math.sqrt(pointToLineSq(x, y, x1, y1, x2, y2));  
	} 

	public static double lineSpaceSq(double x1, double y1, double x2, double y2) {  
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);  
	}  

	/**
	 * Squared distance from P to segment AB, using squared lengths as in the law of cosines. If
	 * the angle at A or B is obtuse, the perpendicular foot lies outside the segment and MAX_VALUE
	 * is returned. Otherwise the result is |AP|² minus (AP·AB)²/|AB|².
	 */
	public static double pointToLineSq(double x, double y, double x1, double y1, double x2, double y2) {  
        double result;  
        double a, b, c;  
        double dx1, dy1, dx2, dy2;  
  
        a = lineSpaceSq(x, y, x1, y1);  
        b = lineSpaceSq(x, y, x2, y2);  
        c = lineSpaceSq(x1, y1, x2, y2);  
  
        // 钝角时返回无穷大  
        if (b > a + c)  
            result = Double.MAX_VALUE;  
        else if (c > a + b)   
            result = Double.MAX_VALUE;  
        else {  
            dx1 = x - x1; dy1 = y - y1;  // 第一端点A->点P
            dx2 = x2 - x1; dy2 = y2 - y1;  // 第一端点A->第二端点B
  
            a = dx2 * dx1 + dy2 * dy1;  // AP与AB向量的内积
            b = dx1 * dx1 + dy1 * dy1;  // AP长度的平方
            c = dx2 * dx2 + dy2 * dy2;  // AB长度的平方
            // Example: P=(1,1), A=(0,0), B=(2,0) give a=2, b=2, c=4, so the result is 2-4/4=1.
            result = b - a * a / c;  
            // Clamps small negatives left by floating-point rounding.
            result = result < 0 ? 0 : result;  
        }  
  
        return result;  
    } 

	public static float getSmaller(float x, float y) {
		return y > x ? x : y;
	}

	public static float getBigger(float x, float y) {
		return x > y ? x : y;
	}

	public static String replaceAll(String string, String before,
			String replacement) {
		int len = before.length();  
		int index = string.indexOf(before);  
		// Replaces literal text, not a regex. The search resumes after the inserted text, so a
		// replacement that contains before is not rescanned. An empty before returns the string
		// unchanged.
		while(len > 0 && index != -1){  
			string = string.substring(0, index) + replacement + string.substring(index + len);  
			index = string.indexOf(before, index + replacement.length());  
		}  
        return string;  
	}
	
	/**
	 * 整数平方根（逐位求法）
	 */
	public static final long sqrt(long n) {  
        long a;  
        a = 0;  
        long  i=0x4000000000000000L;  
    while(  i > 0  ){  
                    if(  n >= a + i){  
                                    n -= a + i;  
                                    a = a/2 + i;  
                    }else{  
                                    a = a/2;  
                    }  
                    i /= 4;  
   }  
    return a;  
} 
	
	
	/**
	 * 获取指定长度的打乱序列
	 */
	public static int[] getSequence(int count){
		int[] out = new int[count];
		for(int i = 0; i< count;i++){
			out[i] = i;
		}
		Random rand = new Random(); 
		// Swaps each slot with a randomly chosen slot, so the output is always a permutation of
		// 0..count-1. A count of 0 returns an empty array.
		for(int i = 0;i<count;i++){
			int index = rand.nextInt(count);
			int temp = out[i];
			out[i] = out[index];
			out[index] = temp;
		}
		return out;
	}
	
	public static String mmToTime(int mm){
		
	    int hour,minute,second;
		// Hours are not wrapped. Example: 3725000 ms gives hour 1, minute 62%60=2, second
		// 3725%60=5, so "1:02:05".
		hour=(int)(mm/3600000);
		minute = (((mm/60000)+60)%60) ;
		second=(((mm/1000)+60)%60) ;
		String strMinut = minute < 10?("0"+minute) :(""+minute);
		String strSec = second < 10 ? ("0"+second) : (""+second);
		return (""+hour)+":"+strMinut+":"+strSec;
		
	}
	
	/**
	 * 计算两点间距离
	 */
	public static int getDistanceI(float x1, float y1, float x2, float y2) {
		// The squared distance is truncated to int before the integer square root. Example: (0,0)
		// to (3,4) gives 25, then 5.
		return (int)Ftool.sqrt((int)((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)));
	}

	/**
	 * 计算两点间距离的平方
	 */
	public static int getDistanceI2(float x1, float y1, float x2, float y2) {
		return (int)((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	/**
	 * 点是否在矩形内
	 */
	public static boolean inside(float px, float py, float x, float y,
			float sx, float sy) {
		boolean result = false;
		// A zero or negative size returns false. All four edges are inclusive: with x=0, sx=10,
		// px=10 is inside.
		if (!(sx <= 0 || sy <= 0 || px < x || py < y)) {
			if (!(px < x)) {
				if (!(px > x + sx)) {
					if (!(py < y)) {
						if (!(py > y + sy)) {
							result = true;
						}
					}
				}
			}
		}

		return result;

	}
	
	/**
	 * 矩形A与矩形B是否相交
	 * 
	 * @param x1
	 *            A起点x值
	 * @param y1
	 *            A起点Y值
	 * @param x2
	 *            A终点x值
	 * @param y2
	 *            A终点Y值
	 * 
	 * @param bx1
	 *            B起点x值
	 * @param by1
	 *            B起点Y值
	 * @param bx2
	 *            B终点x值
	 * @param by2
	 *            B终点Y值
	 * @return true:相交
	 */
	public static boolean intersectRect(float x1, float y1, float x2, float y2,
			float bx1, float by1, float bx2, float by2) {
		// Rectangles are given as corner pairs. Shared edges don't count as overlap because of the
		// >= and <= tests.
		boolean bo = !(bx1 >= x2 || by1 >= y2 || bx2 <= x1 || by2 <= y1);
		return bo;
	}
	
	/**
	 * 求直线(x1,y1)-(x2,y2)与直线(x3,y3)-(x4,y4)的交点
	 */
	public static float[] getIntersectPoint(float x1, float y1, float x2, float y2,
			float x3, float y3, float x4, float y4) {

		// aa is zero for parallel lines, so both coordinates become infinite or NaN. The lines are
		// treated as infinite, not as segments.
		float aa = (x2 - x1) * (y3 - y4) - (x4 - x3) * (y1 - y2);

		float result[] = new float[2];

		result[0] = ((y3 * x4 - x3 * y4) * (x2 - x1) - (y1 * x2 - x1 * y2) * (x4 - x3)) / aa;
		result[1] = ((y1 * x2 - x1 * y2) * (y3 - y4) - (y3 * x4 - x3 * y4) * (y1 - y2)) / aa;
		return result;
	}

	/**
	 * 判断点与矩形的关系
	 */
	public static boolean inside(float px, float py, FRect r) {
		// A null rectangle returns false. Left and top edges are inclusive, right and bottom are
		// exclusive, so a zero-size rectangle contains no point.
		boolean result = false;
		if (r != null) {
			float rectWidth = r.width;
			float rectHeight = r.height;
			float rectLeft = r.x;
			float rectTop = r.y;
			if (!(rectWidth < 0 || rectHeight < 0 || px < rectLeft || py < rectTop)) {
				if (((rectLeft + rectWidth) < rectLeft) || ((rectLeft + rectWidth) > px)) {
					if (((rectTop + rectHeight) < rectTop) || ((rectTop + rectHeight) > py)) {
						result = true;
					}
				}
			}
		}

		return result;

	}
	
	/**
	 * 两矩形是否重叠（按中心距离判断）
	 */
	public static boolean intersects(float aX,float aY,float aWidth,float aHeight,float bX,float bY,float bWidth,float bHeight ) {    
			float h1=0,h2=0, h3=0,h4=0;    
			// Compares the centre gap on each axis with half the summed sizes; touching counts.
			// Example: a at 0 with width 10 and b at 10 with width 4 have centres 5 and 12, and
			// h1=7 equals h3=7, so the x test passes.
			h1=Math.abs(aWidth/2+aX-(bWidth/2+bX)); 
			h2=Math.abs(aHeight/2+aY-(bHeight/2+bY));    
			h3=(aWidth+bWidth)/2;    
			h4=(aHeight+bHeight)/2;      
	     if((h1<=h3)&&(h2<=h4))    
	     {    
	            return true;    
	     }    
	     else    
	     {    
	            return false;    
	     }     
	}
	
	
	/**
	 * 两矩形是否重叠（按中心距离判断）
	 */
	public static boolean intersects(int aX,int aY,int aWidth,int aHeight,int bX,int bY,int bWidth,int bHeight ) {    
			int h1=0,h2=0, h3=0,h4=0;    
			// >>1 floors odd sizes, so width 5 counts as a half-width of 2.
			h1=Math.abs((aWidth>>1) + aX - ((bWidth>>1)+bX)); 
			h2=Math.abs((aHeight>>1)+aY-((bHeight>>1)+bY));    
			h3=(aWidth+bWidth)>>1;    
			h4=(aHeight+bHeight)>>1;   
	     if((h1<=h3)&&(h2<=h4))    
	     {    
	            return true;    
	     }    
	     else    
	     {    
	            return false;    
	     }     
	}
	
	public static boolean inside(int mouseX, int mouseY, int x, int y, int spx, int spy) {
		boolean result = false;
		// The OR is non-negative only when both sizes are non-negative. All edges are inclusive,
		// so a zero size matches only the exact edge point.
		if ((spx | spy) >= 0) {
			if (mouseX >= x) {
				if (mouseY >= y) {
					if (mouseX >= x) {
						if (x + spx >= mouseX) {
							if (mouseY >= y) {

								if (y + spy >= mouseY) {
									result = true;
								}
							}
						}

					}
				}
			}
		}

		return result;

	}

	/**
	 * 矩形(p1,p2,p3,p4)是否完全包含矩形(p5,p6,p7,p8)，参数为x,y,宽,高
	 */
	public static boolean contains(int p1,int p2,int p3,int p4 ,int p5,int p6,int p7,int p8) {  
		boolean result = false;
        // The OR is non-negative only if all four sizes are, and the inner origin must not lie
        // left of or above the outer one.
        if ((p3 | p4 | p7 | p8) >= 0 && p5 >= p1 && p6 >= p2) {  
            int right = p3 + p1;  
            int bRight = p7 + p5;  
            // 处理右边界溢出的情况  
            if (bRight <= p5 ? right < p1 && bRight <= right : right < p1 || bRight <= right) {  
                int bottom = p4 + p2;  
                int bBottom = p8 + p6;  
                if (bBottom <= p6 ? bottom < p2 && bBottom <= bottom : bottom < p2 || bBottom <= bottom) {  
                    result = true;  
                }  
            }  
        }  
        return result;  
    }  
	
}
