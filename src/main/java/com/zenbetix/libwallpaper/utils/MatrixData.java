/*
 * Tracks a model transform for OpenGL drawing as separate translate, scale and rotate matrices,
 * plus camera and projection matrices, and a quad on screen that touch gestures move, scale and
 * turn. Each touch handler converts event coordinates with CoordinateConvert, derives one step (an
 * offset, a distance ratio or an angle change), and setMatrix applies that step both to the GL
 * matrices and to mGraphicsMatrix, which then maps srcPs and srcRect into dstPs and dstRect.
 * initRect must run before onDownEnent and translate, since it creates lastPoint, lastPivot and
 * prePivot, and onDownEnent starts each gesture. getFinalMatrix multiplies the parts with camera
 * and projection, and pushMatrix and popMatrix save and restore the three parts.
 */
package com.zenbetix.libwallpaper.utils;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.Matrix;
import android.view.MotionEvent;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Stack;

/**
 * 对目标对象进行变换矩阵的实现了类。
 */
public class MatrixData {
	/** 左上角*/
	public final static int CTR_LEFT_TOP = 0;
	/** 上中邻*/
	public final static int CTR_MID_TOP = 1;
	/** 右上角*/
	public final static int CTR_RIGHT_TOP = 2;
	/** 右中间*/
	public final static int CTR_RIGHT_MID = 3;
	/** 右下角*/
	public final static int CTR_RIGHT_BOTTOM = 4;
	/** 下中间*/
	public final static int CTR_MID_BOTTOM = 5;
	/** 左下角*/
	public final static int CTR_LEFT_BOTTOM = 6;
	/** 左中间*/
	public final static int CTR_LEFT_MID = 7;
	/** 中心点*/
	public final static int CTR_MID_MID = 8;
	/** 无控制点*/
	public final static int CTR_NONE = -1;
	/** 平移*/
	public static final int OPER_TRANSLATE = 0;
	/** 缩放*/
	public static final int OPER_SCALE = 1;
	/** 旋转*/
	public static final int OPER_ROTATE = 2;
	/** 缺省操作*/
	public static final int OPER_DEFAULT = -1;
	/**
	 * Declared before dstPs so it is already 2 when that initializer runs; RECT_DEFAUL/2 is
	 * integer division and gives 1.
	 */
	private int RECT_DEFAUL = 2;
	private GraphicsMatrix mGraphicsMatrix;
	/** 当前的缩放比例*/
	private float scaleValue;
	/**
	 * Pointer position at the previous scale step; scale(MotionEvent) measures the ratio against
	 * it.
	 */
	private float preDownX;
	private float preDownY;
	/**
	 * preDegree is the newest angle and lastDegree the angle already applied, so preDegree -
	 * lastDegree is the pending rotation.
	 */
	private float preDegree;
	private float lastDegree;
	/**
	 * Translation step since the previous move event, set by translate(MotionEvent).
	 */
	private float deltaX = 0f;
	private float deltaY = 0f;

	private Path rectPath;
	// 当前操作的控制点序号
	private int current_ctr = CTR_NONE;
	/**
	 * <br/>0 -----------------1
	 * <br/> |                  |
	 * <br/> |                  |
	 * <br/> |        8         |
	 * <br/> |          	      |
	 * <br/> |                  |
	 * <br/> |                  |
	 * <br/> 3 -----------------2

	 */
	private float[] srcPs;
	/**
	 * After initRect this holds five x,y pairs, four corners then the center at indexes 8 and 9;
	 * every rotate and scale pivots on indexes 8 and 9.
	 */
	private float[] dstPs = {0,0,RECT_DEFAUL/2,0,RECT_DEFAUL,0,
			RECT_DEFAUL,RECT_DEFAUL/2,RECT_DEFAUL,RECT_DEFAUL,RECT_DEFAUL/2,RECT_DEFAUL,
            0,RECT_DEFAUL,0,RECT_DEFAUL/2,RECT_DEFAUL/2,RECT_DEFAUL/2};
	/**
	 * One shared buffer, overwritten by each getWindowDstPs call, so a returned array changes on
	 * the next call.
	 */
	float[] winDstPs;
	private RectF dstRect;
	private RectF srcRect;
	private RectF drawRect;

	
	/** 记录上一次触碰点的位置*/
	private PointF lastPoint;
	// 上一次操作的控制点坐标
	private PointF lastPivot;
	/**
	 * After initRect it holds the center; translate later reuses it for the offset from the
	 * gesture start, with lastPivot holding the part of that offset already applied.
	 */
	private PointF prePivot;

	/**
	 * Each pushMatrix adds three arrays in the order t, s, r, and popMatrix removes them in
	 * reverse.
	 */
	public Stack<float[]> mStack;// 变换矩阵堆栈，用来临时存放各个变换矩阵
	/**
	 * Rebuilt only in getFinalMatrix, so getMMatrix returns the product as of the last
	 * getFinalMatrix call.
	 */
	private float[] currMatrix;// 最终的变换矩阵

	private float[] mMatrixs;// 外部传入的变换矩阵
	float[] mProjMatrix;
	float[] mVMatrix ;// 摄像机位置朝向9参数 变换矩阵
	
	public float[] lightLocation; // 定位光光源位置
	/**
	 * Direct native-order buffers of three floats, rebuilt by setCamera and setLightLocation and
	 * left at position 0 so they can be read from the start.
	 */
	public FloatBuffer cameraFB;
	public FloatBuffer lightPositionFB;
	
	private float[] tMatrix;// 存放平移的临时变换矩阵
	private float[] rMatrix;// 存放旋转的临时变换矩阵
	private float[] sMatrix;// 存放缩放的临时变换矩阵

	/**
	 * mVMatrix and mProjMatrix stay all zero until setCamera and a projection setter run, so
	 * getFinalMatrix returns zeros before that.
	 */
	public MatrixData() {
		dstRect = new RectF(0, 0, RECT_DEFAUL, RECT_DEFAUL);
		lightLocation = new float[]{0,0,0};
		mMatrixs = new float[16];
		mProjMatrix = new float[16];
		mStack = new Stack<float[]>();
		mVMatrix = new float[16];
		rMatrix = new float[16];
		sMatrix = new float[16];
		scaleValue = 1f;
		srcPs = new float[]{0,0,RECT_DEFAUL/2,0,RECT_DEFAUL,0,
				RECT_DEFAUL,RECT_DEFAUL/2,RECT_DEFAUL,RECT_DEFAUL,
				RECT_DEFAUL/2,RECT_DEFAUL,0,RECT_DEFAUL,
				0,RECT_DEFAUL/2,RECT_DEFAUL/2,RECT_DEFAUL/2};
		srcRect = new RectF(0, 0, RECT_DEFAUL, RECT_DEFAUL);
		tMatrix = new float[16];
		winDstPs = new float[8];
		// Must come after tMatrix, sMatrix and rMatrix are allocated, since InitStack writes into
		// all three.
		InitStack();
		rectPath = new Path();
	}
	
	/**
	 * 把y 上下交换
	 */
	private void ajustRect(RectF rec) {
		// Swaps in place with no sorting, e.g. top 0 and bottom 2 become top 2 and bottom 0.
		float fV = rec.top;
		rec.top = rec.bottom;
		rec.bottom = fV;
	}

	/**
	 * 计算两个点之间的角度，p1为起点
	 */
	private float computeDegree(PointF p1, PointF p2) {
		// The offset runs from p2 to p1, so the angle is that of p1 seen from p2.
		float tran_x = p1.x - p2.x;
		float tran_y = p1.y - p2.y;
		// 斜边长度
		// Squared in double, so a point level with p2 gives a sine of exactly 1 below; float
		// rounding could push it past 1, where asin is NaN and the angle falls back to 0.
		double hypotenuse = Math.sqrt((double) tran_x * tran_x + (double) tran_y
				* tran_y);
		// 求出弧度
		double radian = Math.asin((tran_x / hypotenuse));
		// 弧度转换成角度
		float degree = (float) (radian * 180 / Math.PI);
		// Coincident points give 0/0, also NaN, so the angle is 0.
		if (Float.isNaN(degree)) {

			return 0;
		}
		// With a non-positive y offset the asin value (-90 to 90) is kept; otherwise it is
		// mirrored. E.g. offset (1,0) gives 90, (1,1) gives 180-45=135, and (-1,1) gives
		// -180-(-45)=-135, so results lie in -180 to 180.
		if ((tran_x >= 0 && tran_y <= 0) || (tran_x <= 0 && tran_y <= 0)) { // 下半圆
			return degree;
		}
		if (tran_x <= 0 && tran_y >= 0) { // 上半圆
			return -180 - degree;
		}
		if (tran_x >= 0 && tran_y >= 0) { // 上半圆
			return 180 - degree;
		}
		return 0;
	}

	/**
	 * 获得当前操作起始与触碰点的距离
	 */
	private float getDistanceOfTwoPoints(float downX, float downY, float currX,
			float currY) {
		float tran_x = downX - currX;
		float tran_y = downY - currY;
		return (float) Math.sqrt(tran_x * tran_x + tran_y * tran_y);
	}

	/**
	 * 根据操作类型设置矩阵
	 */
	private void setMatrix(int operation) {
		// Only the rotate, scale and translate codes change the matrices. Every call then maps
		// srcPs and srcRect through mGraphicsMatrix into dstPs and dstRect, which the touch
		// handlers read.
		switch (operation) {
			// Turns rMatrix about the z axis by the pending angle, and mGraphicsMatrix about the
			// quad center.
			case OPER_ROTATE:
				this.rotate(preDegree - lastDegree,0,0,1);
				this.mGraphicsMatrix.rotate(preDegree - lastDegree,
						this.dstPs[8], this.dstPs[9]);
				break;
			case OPER_SCALE:
			// Scale falls through with translate. Both also apply the pending scale and rotation
			// steps, which are 1 and 0 outside a scale or rotate call.
			case OPER_TRANSLATE:
				if(operation == OPER_TRANSLATE){
					this.translate(deltaX, deltaY, 0);
					this.mGraphicsMatrix.translate(deltaX, deltaY);
				}
				this.scale(scaleValue,scaleValue,1);
				this.mGraphicsMatrix.scale(
						scaleValue, 
						scaleValue, 
						this.dstPs[8], 
						this.dstPs[9]);
				this.rotate(preDegree - lastDegree,0,0,1);
				this.mGraphicsMatrix.rotate(preDegree - lastDegree,
						this.dstPs[8], this.dstPs[9]);		
				break;
		}
		this.mGraphicsMatrix.mapPoints(this.dstPs, this.srcPs);
		this.mGraphicsMatrix.mapRect(this.dstRect, this.srcRect);
		// dstRect comes back with top and bottom swapped after each mapping.
		ajustRect(this.dstRect);
	}

	public void InitStack() {
		currMatrix = new float[16];
		// A rotation of 0 degrees sets the identity; the three part matrices below are reset the
		// same way.
		Matrix.setRotateM(currMatrix, 0, 0, 0, 1, 0);
		// currMatrix and mGraphicsMatrix are new objects, so arrays earlier returned by getMMatrix
		// are no longer updated.
		mGraphicsMatrix = new GraphicsMatrix();
		//初始化为单位矩阵
		Matrix.setRotateM(tMatrix, 0, 0,0,1, 0);
		Matrix.setRotateM(sMatrix, 0, 0,0,1, 0);
		Matrix.setRotateM(rMatrix, 0, 0,0,1, 0);
	}

	/**
	 * 根据当前图形四角建立区域
	 */
	public Region getDrawRegion() {
		// Corners 0 to 3 are converted to screen space, and the path is pushed 3 pixels outward at
		// each one: corner 0 by (-3,-3), 1 by (+3,-3), 2 by (+3,+3), 3 by (-3,+3).
		float x0 = CoordinateConvert.toScreenX(this.dstPs[0]);
		float y0 = CoordinateConvert.toScreenY(this.dstPs[1]);

		float x1 = CoordinateConvert.toScreenX(this.dstPs[2]);
		float y1 = CoordinateConvert.toScreenY(this.dstPs[3]);

		float x2 = CoordinateConvert.toScreenX(this.dstPs[4]);
		float y2 = CoordinateConvert.toScreenY(this.dstPs[5]);

		float x3 = CoordinateConvert.toScreenX(this.dstPs[6]);
		float y3 = CoordinateConvert.toScreenY(this.dstPs[7]);
		
		float left = CoordinateConvert.toScreenX(dstRect.left);
		float top = CoordinateConvert.toScreenY(dstRect.top);
		float right = CoordinateConvert.toScreenX(dstRect.right);
		float bottom = CoordinateConvert.toScreenY(dstRect.bottom);
		
		rectPath.reset();
		rectPath.moveTo(x0-3,y0-3);
		rectPath.lineTo(x1+3,y1-3);
		rectPath.lineTo(x2+3,y2+3);
		rectPath.lineTo(x3-3,y3+3);	
		rectPath.close();
		Region r = new Region();
		// The path region is clipped to dstRect in screen space, with its edges cut to int.
		r.setPath(rectPath, 
				new Region((int)left,(int)top,(int)right,(int)bottom));
		return r;
	}

	public float[] getDstPs() {
		return dstPs;
	}

	/**
	 * 最终顺序：缩、旋、平移，再乘以摄像机矩阵和投影矩阵。
	 */
	public float[] getFinalMatrix() {
		// currMatrix becomes S·R and then T·(S·R); the result is Proj·View·T·S·R, returned in a
		// new array each call.
		float[] tempMatrix = new float[16];
		Matrix.multiplyMM(currMatrix, 0, this.sMatrix, 0, this.rMatrix, 0);
		Matrix.multiplyMM(currMatrix, 0, this.tMatrix, 0, this.currMatrix, 0);
		Matrix.multiplyMM(tempMatrix, 0, this.mVMatrix, 0, this.currMatrix, 0);
		Matrix.multiplyMM(tempMatrix, 0, this.mProjMatrix, 0, tempMatrix, 0);	
		return tempMatrix;
	}

	public float[] getMMatrix(){
		return currMatrix;
	}

	public float[] getMatrix() {
		return mMatrixs;
	}


	public float[] getWindowDstPs() {
		// Only the four corners (indexes 0 to 7) are converted; the center is left out.
		winDstPs[0] = CoordinateConvert.toScreenX(dstPs[0]);
		winDstPs[1] = CoordinateConvert.toScreenY(dstPs[1]);
		winDstPs[2] = CoordinateConvert.toScreenX(dstPs[2]);
		winDstPs[3] = CoordinateConvert.toScreenY(dstPs[3]);
		winDstPs[4] = CoordinateConvert.toScreenX(dstPs[4]);
		winDstPs[5] = CoordinateConvert.toScreenY(dstPs[5]);
		winDstPs[6] = CoordinateConvert.toScreenX(dstPs[6]);
		winDstPs[7] = CoordinateConvert.toScreenY(dstPs[7]);
		return winDstPs;
	}

	public float[] getrMatrix() {
		return rMatrix;
	}

	public float[] getsMatrix() {
		return this.sMatrix;
	}

	public float[] gettMatrix() {
		return tMatrix;
	}

	/**
	 * 初始化绘制区域
	 */
	public void initRect(RectF rec) {
		// Runs only once: after prePivot and lastPivot exist, later calls change nothing.
		if (prePivot == null || lastPivot == null) {
			float left = CoordinateConvert.toGLX(rec.left);
			float top = CoordinateConvert.toGLY(rec.top);
			float right = CoordinateConvert.toGLX(rec.right);
			float bottom = CoordinateConvert.toGLY(rec.bottom);

			drawRect = new RectF(left, top, right, bottom);
			
			float midx = (left + right) / 2;
			float midy = (top + bottom) / 2;			
			prePivot = new PointF(midx,midy);
			lastPoint = new PointF(0, 0);
			lastPivot = new PointF(0, 0);
			srcRect =new RectF(left,top,right,bottom);
			dstRect = new RectF(left,top,right,bottom);
		    // Corners in the order left-top, right-top, right-bottom, left-bottom, then the
		    // center, as in the diagram; dstPs gets a copy so mapping never writes into srcPs.
		    srcPs = new float[] { left,top, right, top, right, bottom,left, bottom,midx, midy   };
	        dstPs = srcPs.clone();
		}
	}

	public void onDownEnent(MotionEvent event) {
		// Records the start point and its angle about the center (in both degrees, so no turn is
		// pending), and zeroes lastPivot so the first translate delta is measured from here.
		float glX = CoordinateConvert.toGLX(event.getX());
		float glY = CoordinateConvert.toGLY(event.getY());
		this.preDownX = glX;
		this.preDownY = glY;
		float degree = this.computeDegree(new PointF(glX, glY), new PointF(
				this.dstPs[8], this.dstPs[9]));
		this.lastDegree = degree;
		this.preDegree = degree;
		lastPoint.x = glX;
		lastPoint.y = glY;
		lastPivot.x = 0;
		lastPivot.y = 0;
	}

	public void popMatrix() {
		// Checks only that the stack is not empty, so it relies on pushes of exactly three arrays.
		if (!mStack.empty()) {
			rMatrix = mStack.pop();
			sMatrix = mStack.pop();
			tMatrix = mStack.pop();
		}
	}

	public void pushMatrix() {
		// Copies are pushed, so later rotate, scale and translate calls do not change the saved
		// state.
		mStack.push(tMatrix.clone());
		mStack.push(sMatrix.clone());
		mStack.push(rMatrix.clone());
	}

	public void rotate(float angle, float x, float y, float z) {
		// rotateM multiplies onto rMatrix, so rotations in degrees add up across calls.
		Matrix.rotateM(rMatrix, 0,angle, x, y, z);
	}

	public void rotate(MotionEvent event) {
		float glX = CoordinateConvert.toGLX(event.getX());
		float glY = CoordinateConvert.toGLY(event.getY());
		// With two pointers the angle is that of the line from the second finger to the first.
		if (event.getPointerCount() == 2) {
			float degree = this.computeDegree(new PointF(glX, glY),
					new PointF(CoordinateConvert.toGLX(event.getX(1)), CoordinateConvert.toGLY(event.getY(1))));
			this.preDegree = degree;
		} else {
			float degree = this.computeDegree(new PointF(glX, glY),
					new PointF(this.dstPs[8], this.dstPs[9]));
			this.preDegree = degree;
		}
		this.setMatrix(OPER_ROTATE);
		// The step just applied is spent: e.g. a gesture starting at 90 degrees that moves to 100
		// turns by 10, and a move on to 105 turns by only 5 more.
		this.lastDegree = this.preDegree;
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(sMatrix, 0, x, y, z);
	}

	public void scale(MotionEvent event) {
		float glX = CoordinateConvert.toGLX(event.getX());
		float glY = CoordinateConvert.toGLY(event.getY());
		float midx = this.dstPs[8];
		float midy = this.dstPs[9];
		// Ratio of the current to the previous pointer distance from the center, e.g. 3 over 2
		// gives 1.5; scaleM multiplies, so factors add up over the gesture. A previous point on
		// the center gives a zero divisor, and float division yields Infinity or NaN.
		float scorceDistance = this.getDistanceOfTwoPoints(this.preDownX,
				this.preDownY, midx, midy);
		float currDistance = this.getDistanceOfTwoPoints(glX, glY, midx, midy);
		scaleValue = currDistance / scorceDistance;
		this.preDownX = glX;
		this.preDownY = glY;
		this.setMatrix(OPER_SCALE);
		// Like lastDegree in rotate, the applied step is spent, so a later translate scales by 1.
		scaleValue = 1f;
	}

	/**
	 * 设置摄像机位置朝向9参数矩阵
	 * 参数分别是：摄像机位置x,y,z;观察目标点x,y,z，观察者正上方x,y,z
	 * @param cx 摄像机x
	 * @param cy 摄像机y
	 * @param cz 摄像机z
	 * @param tx 观察目标点x 
	 * @param ty 观察目标点y 
	 * @param tz 观察目标点z
	 * @param upx 观察者正上方x 
	 * @param upy 观察者正上方y
	 * @param upz 观察者正上方z
	 */
	public void setCamera
	(
		float cx,	
		float cy,
		float cz,
		float tx,
		float ty,
		float tz,
		float upx,
		float upy,
		float upz
	)
	{
		Matrix.setLookAtM (mVMatrix, 0, cx, cy, cz, tx, ty, tz, upx, upy, upz);
	
		// A new direct buffer is made on each call, replacing the old one in cameraFB.
		ByteBuffer vbb=ByteBuffer.allocateDirect(3*4);//存放摄像机位置或定位光源位置
		vbb.order(ByteOrder.nativeOrder());//设置字节顺序
		cameraFB=vbb.asFloatBuffer();
		cameraFB.put(new float[]{cx, cy, cz});//设置摄像机坐标数据
		((Buffer) cameraFB).position(0);
	}

	public void setLightLocation(float x, float y, float z) {
		lightLocation[0] = x;
		lightLocation[1] = y;
		lightLocation[2] = z;
		ByteBuffer vbb=ByteBuffer.allocateDirect(3*4);//存放摄像机位置或定位光源位置
		vbb.order(ByteOrder.nativeOrder());//设置字节顺序
		lightPositionFB=vbb.asFloatBuffer();
		// Copies the values, so later writes to lightLocation reach lightPositionFB only through
		// another call.
		lightPositionFB.put(lightLocation);//设置灯光位置数据
		((Buffer) lightPositionFB).position(0);
	}

	public void setMatrix(float[] matrixs) {
		// Keeps the caller's array itself, not a copy.
		this.mMatrixs = matrixs;
	}

	public void setProjectFrustum
	(
		float left,
		float right,
		float bottom,
		float top,
		float near,
		float far
	) 
	{
		//设置透视投影参数
		Matrix.frustumM(mProjMatrix, 0, left, right, bottom, top, near, far);		
	}

	public void setProjectOrtho(float left, float right, float bottom, float top,
								float near, float far) {
		Matrix.orthoM(mProjMatrix, 0, left, right, bottom, top, near, far);
	}
	
	public void setrMatrix(float[] tempRotateMatrix) {
		if (tempRotateMatrix != null) {
			// Null is ignored; otherwise the caller's array is kept, so later rotate calls write
			// into it. The same holds for setsMatrix and settMatrix.
			this.rMatrix = tempRotateMatrix;
		}
	}

	public void setsMatrix(float[] temp) {
		if (temp != null) {
			this.sMatrix = temp;
		}
	}

	public void settMatrix(float[] tempMatrix) {
		if (tempMatrix != null) {
			this.tMatrix = tempMatrix;
		}
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(tMatrix, 0, x, y, z);
	}

	public void translate(MotionEvent event) {
		float glX = CoordinateConvert.toGLX(event.getX());
		float glY = CoordinateConvert.toGLY(event.getY());
		// prePivot is the offset from the down point and lastPivot the offset already applied.
		// E.g. a down at (0,0) and a move to (0.3,0.1) give a delta of (0.3,0.1); a further move
		// to (0.5,0.1) gives (0.2,0).
		prePivot.x = glX - lastPoint.x;
		prePivot.y = glY - lastPoint.y;
		this.deltaX = prePivot.x - lastPivot.x;
		this.deltaY = prePivot.y - lastPivot.y;
		lastPivot.x = prePivot.x;
		lastPivot.y = prePivot.y;
		this.setMatrix(OPER_TRANSLATE);
	}
}
