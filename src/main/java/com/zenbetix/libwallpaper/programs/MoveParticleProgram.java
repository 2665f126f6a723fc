/*
 * Renders a pool of point-sprite particles with OpenGL ES 2.0, spawned from touch input or timed
 * helpers and animated by the shaders from each particle's start time, direction and size. Each
 * particle is an 11-float record in a fixed-size ring buffer. addOneParticle fills a record and
 * pushes it into a VertexArray. drawFrame then sets the blend mode, uploads the elapsed-seconds
 * clock, matrix, alpha and scale rates and texture, binds the attributes and draws every live slot
 * as GL_POINTS. Spawn times and u_Time share one clock based on firstStartTime, all throttled
 * spawn paths share lastTime, and placement, rotation and scaling live in MatrixData, which can be
 * saved back to JSON.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.MotionEvent;

import com.zenbetix.libwallpaper.Constant;
import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.ParticlesAttr;
import com.zenbetix.libwallpaper.beans.ParticlesData;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.DensityUtil;
import com.zenbetix.libwallpaper.utils.FileUtil;
import com.zenbetix.libwallpaper.utils.Geometry;
import com.zenbetix.libwallpaper.utils.GsonUtils;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.VertexArray;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class MoveParticleProgram extends TouchProgram {
	private static final int BYTES_PER_FLOAT = 4;
	/**
	 * 用来影响坐标X, Y和Z
	 */
	private static final int POSITION_COMPONENT_COUNT = 3;
	/**
	 * 用来影响各个颜色
	 */
	private static final int COLOR_COMPONENT_COUNT = 3;
	/**
	 * 用来影响方向X, Y和Z
	 */
	private static final int VECTOR_COMPONENT_COUNT = 3;
	/**
	 * ParticleStartTime有一个单一值。翻译成Java，这将是一个浮点数
	 */
	private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
	private static final int PARTICLE_POINTSIZE = 1;

	/**
	 * Floats per particle record: 3 position, 3 color, 3 direction, 1 start time and 1 size, so
	 * 11. It also sizes the buffer and sets each slot's offset.
	 */
	private static final int TOTAL_COMPONENT_COUNT = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
			+ VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT) + PARTICLE_POINTSIZE;
	/**
	 * Byte stride between consecutive records: 11 floats times 4 bytes is 44, shared by every
	 * attribute pointer in setAttrib.
	 */
	private static final int STRIDE = (POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
			+ VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE) * BYTES_PER_FLOAT;

	protected final String A_COLOR = "a_Color";
	protected final String A_DIRECTION_VECTOR = "a_DirectionVector";
	protected final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
	protected final String A_POSITION = "a_Position";
	protected final String A_POSITIONSIZE = "aPositionSize";
	protected final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";

	protected final String U_COLOR = "u_Color";
	protected final String U_MATRIX = "u_Matrix";
	protected final String U_TEXTURE_UNIT = "u_TextureUnit";
	protected final String U_TIME = "u_Time";

	private MatrixData matrixData;
	private PicMoveData picMoveData = null;

	private RectF mWindowRect;

	/**
	 * Uploaded unchanged as the alphaRate uniform each frame; replaced by the configured value in
	 * initParticlesData.
	 */
	private float alphaRate = 3.0f;
	/**
	 * Uploaded as the scaleRate uniform; stays 0 unless initParticlesData supplies a value.
	 */
	private float scaleRate = 0.0f;
	private int alphaRateHandle;
	private int scaleRateHandle;
	private int aColorLocation;

	/**
	 * aDirectionVector表示粒子的运动方向
	 */
	private int aDirectionVectorLocation;
	/**
	 * aParticleStartTime表示粒子的产生时间，单位是秒
	 */
	private int aParticleStartTimeLocation;
	/**
	 * aPosition表示粒子坐标
	 */
	private int aPositionLocation;

	/**
	 * aPositionlocation表示粒子的大小
	 */
	private int a_positionsize;
	/**
	 * 当前已经存在的粒子总数
	 */
	private int currentParticleCount;
	/**
	 * 记录粒子的开始时间
	 */
	private long firstStartTime;

	/**
	 * Set by onDown to true when the touch lands near either control corner checked by
	 * isOnControl.
	 */
	boolean isOnControl;

	private float lastTouchX;
	private float lastTouchY;
	private float[] particles;

	private ArrayList<ParticlesData> particlesDataList;
	private int uMatrixLocation;
	private int uTextureUnitLocation;
	private int uTimeLocation;
	private VertexArray vertexArray;
	private int windowHeigth;
	private int windowWidth;
	private int textureId = -1;


	/**
	 * Time in seconds, on the firstStartTime clock, of the last accepted spawn. Every throttled
	 * spawn method reads and updates this one value, so mixing them shortens each other's
	 * intervals.
	 */
	private float lastTime = 0;
	/**
	 * Capacity of the ring buffer. Change it only through setMaxParticleCount, which reallocates
	 * the buffer.
	 */
	private int maxParticleCount = 50;
	/**
	 * Slot index the next particle is written into. It wraps to 0 at maxParticleCount, so the
	 * oldest particle is overwritten.
	 */
	private int nextParticle;

	/**
	 * Minimum gap in seconds between touch-driven spawns. Starting at Integer.MAX_VALUE keeps
	 * addOneTimeParticles and addMoreTimeParticles from spawning until initParticlesData sets a
	 * configured value.
	 */
	private float onetimes =  Integer.MAX_VALUE;
	/**
	 * Half-extent of the initial source rect around the screen center, and the full size of the
	 * hit box used by isOnControl.
	 */
	private int controlBmpHeight = 200;
	private int controlBmpWidth = 200;
	private ParticlesAttr.ParticlesDataAttr pdAttr = null;
	private final Random random = new Random();
	/**
	 * Scratch vectors and matrix reused by the add methods. The direction's fourth component is 0,
	 * so the rotation turns it without translating it.
	 */
	private float[] directionVector = new float[4];
	private float[] resultVector = new float[4];
	private float[] rotationMatrix = new float[16];
	private ParticlesAttr mParticlesAttr;


	/**
	 * Uses the time-alpha particle shaders. initData then looks up locations in the program object
	 * the superclass constructor built.
	 */
	public MoveParticleProgram(Context context) {
		super(context, R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
		initData(context);
	}

	public MoveParticleProgram(Context context, int vertexShaderResourceId, int fragmentShaderResourceId) {
		super(context, vertexShaderResourceId, fragmentShaderResourceId);
		initData(context);
	}

	/**
	 * Writes one particle into the ring buffer and uploads only that slot. Example with
	 * maxParticleCount 50: nextParticle 49 gives offset 49 * 11 = 539, then the index wraps to 0,
	 * so the next call overwrites the oldest slot. currentParticleCount stops rising at 50, after
	 * which draw renders all slots.
	 */
	private void addOneParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime, float particleSize) {
		int offset = nextParticle * TOTAL_COMPONENT_COUNT;
		this.nextParticle++;
		if  (currentParticleCount < maxParticleCount) {
			currentParticleCount++;
		}
		if (nextParticle == maxParticleCount) {
			nextParticle = 0;
		}
		particles[offset + 0] = position.x;
		particles[offset + 1] = position.y;
		particles[offset + 2] = position.z;
		// Color channels are normalized from 0..255 to 0..1; the alpha in the int color is not
		// stored.
		particles[offset + 3] = (Color.red(color) / 255.0f);
		particles[offset + 4] = (Color.green(color) / 255.0f);
		particles[offset + 5] = (Color.blue(color) / 255.0f);
		particles[offset + 6] = direction.x;
		particles[offset + 7] = direction.y;
		particles[offset + 8] = direction.z;
		particles[offset + 9] = particleStartTime;
		particles[offset + 10] = particleSize;
		vertexArray.updateBuffer(particles, offset, TOTAL_COMPONENT_COUNT);
	}

	/**
	 * Sets up geometry, the buffer and GL locations once at construction. The source rect is a 400
	 * by 400 square centered on the screen; for a 1080 by 1920 window it spans 340..740
	 * horizontally and 760..1160 vertically. The alphaRate and scaleRate uniforms are looked up by
	 * literal name, not through the constants.
	 */
	private void initData(Context context) {
		windowWidth = DensityUtil.getWindowWidth();
		windowHeigth = DensityUtil.getWindowHeigth();
		mWindowRect = new RectF(windowWidth / 2 - controlBmpWidth,
				windowHeigth / 2 - controlBmpHeight,
				windowWidth / 2 + controlBmpWidth,
				windowHeigth / 2 + controlBmpHeight);

		matrixData = new MatrixData();
		matrixData.initRect(mWindowRect);
		// Allocates the buffer and starts the clock before any particle can be added.
		initParticleSystem();
		uMatrixLocation = GLES20.glGetUniformLocation(program, U_MATRIX);
		uTimeLocation = GLES20.glGetUniformLocation(program, U_TIME);
		uTextureUnitLocation = GLES20.glGetUniformLocation(program, U_TEXTURE_UNIT);

		aPositionLocation = GLES20.glGetAttribLocation(program, A_POSITION);
		aColorLocation = GLES20.glGetAttribLocation(program, A_COLOR);
		aDirectionVectorLocation = GLES20.glGetAttribLocation(program, A_DIRECTION_VECTOR);
		aParticleStartTimeLocation = GLES20.glGetAttribLocation(program, A_PARTICLE_START_TIME);
		a_positionsize = GLES20.glGetAttribLocation(program, A_POSITIONSIZE);
		alphaRateHandle = GLES20.glGetUniformLocation(program, "alphaRate");
		scaleRateHandle = GLES20.glGetUniformLocation(program, "scaleRate");
	}

	//定时增加粒子
	public void addMoreTimeParticles(float currentTime, float x, float y, int count) {
		// Adds count emitter bursts at a screen point once more than onetimes seconds have passed.
		// Each burst adds pdAttr.getCount() particles, so count 2 with a configured count of 5
		// gives 10. lastTime advances even when pdAttr is null. Size is nextInt(sizeRandon1) *
		// sizeRandon2 + sizeRandon3, and Random.nextInt throws when sizeRandon1 is not positive.
		if (currentTime - lastTime > onetimes) {
			if (pdAttr != null) {
				for (int i = 0; i < count; i++) {
					// The 0.0f start time given to ParticlesData has no effect here, because the
					// two-argument addParticles stamps every particle with currentTime.
					addParticles(
							new ParticlesData(
									new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(y), 0.0f)
									, Color.rgb(255, 255, 255)
									, pdAttr.getDirection()
									, pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0.0f, pdAttr.getCount(),
									random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()), currentTime);
				}
			}
			lastTime = currentTime;
		}
	}

	//定时增加粒子
	public void addOneTimeParticles(float currentTime, float x, float y) {
		// Same throttled spawn as addMoreTimeParticles but with a single burst; touch events route
		// here. Screen coordinates are converted to GL space, and the color is always white.
		if (currentTime - lastTime > onetimes) {
			if (pdAttr != null) {
				addParticles(
						new ParticlesData(
								new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(y), 0.0f)
								, Color.rgb(255, 255, 255)
								, pdAttr.getDirection()
								, pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0.0f, pdAttr.getCount(),
								random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()), currentTime);
			}
			lastTime = currentTime;
		}
	}

	//增加粒子数
	public void addParticles(ParticlesData particlesData) {
		// Adds particlesData.getCount() particles with the start time stored in particlesData.
		// Each turns the base direction by three Euler angles drawn from [-angleVariance/2,
		// angleVariance/2) degrees and scales it by a factor in [1, 1 + speedVariance). Example:
		// direction (0, -0.2, 0), angle variance 0, speed variance 1 and nextFloat 0.25 give a
		// factor of 1.25 and velocity (0, -0.25, 0).
		float particleStartTime = particlesData.getStartTime();
		int particleCount = particlesData.getCount();
		float angleVariance = particlesData.getAngleVariance();
		float speedVariance = particlesData.getSpeedVariance();
		for (int i = 0; i < particleCount; i++) {
			this.directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment = 1.0f + random.nextFloat() * speedVariance;
			Geometry.Vector vector = new Geometry.Vector(resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(), particlesData.getColor(), vector, particleStartTime, particlesData.getParticleSize());
		}
	}

	//增加粒子数
	public void addParticles(ParticlesData particlesData, float currentTime) {
		// Same spread as the one-argument overload, but every particle is stamped with currentTime
		// instead of the data's own start time.
		int particleCount = particlesData.getCount();
		float angleVariance = particlesData.getAngleVariance();
		float speedVariance = particlesData.getSpeedVariance();
		for (int i = 0; i < particleCount; i++) {
			this.directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment = 1.0f + random.nextFloat() * speedVariance;
			Geometry.Vector vector = new Geometry.Vector(resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(), particlesData.getColor(), vector, currentTime, particlesData.getParticleSize());
		}
	}

	//增加粒子数
	public void addParticlesList(ArrayList<ParticlesData> particlesDataList) {
		// Adds exactly one particle per list entry, ignoring each entry's count but using each
		// entry's own start time. The list reference is kept in particlesDataList.
		this.particlesDataList = particlesDataList;
		for (int i = 0; i < particlesDataList.size(); i++) {
			ParticlesData particlesData = particlesDataList.get(i);
			float particleStartTime = particlesData.getStartTime();
			float angleVariance = particlesData.getAngleVariance();
			float speedVariance = particlesData.getSpeedVariance();
			this.directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance
					, (random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			float speedAdjustment = 1.0f + random.nextFloat() * speedVariance;
			Geometry.Vector vector = new Geometry.Vector(resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment, resultVector[2] * speedAdjustment);
			addOneParticle(particlesData.getPosition(), particlesData.getColor(), vector, particleStartTime, particlesData.getParticleSize());
		}
	}

	//添加粒子
	public void addTest(float curTime) {
		// Every 0.2 s or more, drops one white particle at a random x in 0..1079 screen pixels on
		// the top edge, with direction (0, -0.2, 0) and angle variance 5. Size is 30 + 3 *
		// nextInt(20), so 30..87; nextInt returning 10 gives 60.
		if ((curTime - lastTime) > 0.2f) {
			Geometry.Point position = new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(0), 0);
			int color = Color.rgb(255, 255, 255);
			float[] direction = {0, -0.2f, 0, 0};
			float startTime = curTime;
			float particleSize = 30 + 3.0f * random.nextInt(20);
			int count = 1;
			ParticlesData particles = new ParticlesData(position, color, direction, 5, 1.0f, startTime, count, particleSize);
			addParticles(particles);
			lastTime = curTime;
		}
	}

	/**
	 * Discards all particles by swapping in a zeroed array, resetting both counters and clearing
	 * the buffer copy. Unlike setMaxParticleCount, it keeps the same VertexArray.
	 */
	public void clearParticle() {
		particles = new float[(TOTAL_COMPONENT_COUNT * maxParticleCount)];
		this.nextParticle = 0;
		this.currentParticleCount = 0;
		vertexArray.clearBuffer(particles);
	}

	public void draw() {
		// Draws from vertex 0 up to the live count. Before the buffer first fills, live particles
		// occupy slots 0 to count-1, so no empty slot is drawn.
		GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
	}

	@Override
	public void drawFrame() {
		// 设置粒子渲染方式
		GLES20.glBlendFunc(sfactor, dfactor);
		// Seconds since initParticleSystem, on the same clock the touch handlers use for start
		// times, so u_Time and the stored start times can be compared directly.
		float currentTime = ((float)(System.nanoTime() - this.firstStartTime)) / 1.0E9f;
		this.useProgram();
		this.setUniforms(currentTime);
		this.setAttrib();
		this.draw();
	}

	public int getColorAttributeLocation() {
		return this.aColorLocation;
	}

	public int getDirectionVectorAttributeLocation() {
		return this.aDirectionVectorLocation;
	}

	public Region getDrawRegion() {
		return matrixData.getDrawRegion();
	}

	@Override
	public float[] getFinalMatrix() {
		return matrixData.getFinalMatrix();
	}

	public long getFirstStartTime() {
		return this.firstStartTime;
	}

	public int getParticleStartTimeAttributeLocation() {
		return this.aParticleStartTimeLocation;
	}

	public int getPositionAttributeLocation() {
		return this.aPositionLocation;
	}

	public int getPositionsizeLocation() {
		return this.a_positionsize;
	}

	@Override
	public int getProgramType() {
		return 100;
	}

	@Override
	public RectF getSourceRect() {
		return mWindowRect;
	}

	public int getTexture() {
		return textureId;
	}

	@Override
	public void initMatrix(float whRatio) {
		// Orthographic view spanning -whRatio..whRatio horizontally and -1..1 vertically, near 1
		// and far 10. The camera sits at z 3 looking at the origin, so particles at z 0 are 3
		// units away, inside the clip range.
		matrixData.setProjectOrtho(-whRatio, whRatio, -1, 1, 1, 10);
		matrixData.setCamera(0, 0, 3f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
	}

	public void initParticleSystem() {
		particles = new float[(TOTAL_COMPONENT_COUNT * maxParticleCount)];
		vertexArray = new VertexArray(particles);
		// Start of the shared clock. It is reset only here, so setMaxParticleCount and
		// clearParticle keep time running.
		firstStartTime = System.nanoTime();
	}

	/**
	 * A null argument leaves all current settings untouched. Otherwise the buffer is reallocated
	 * to the configured maximum, which drops existing particles, and the spawn interval, alpha and
	 * scale rates and blend factors are taken from the configuration.
	 */
	public void initParticlesData(ParticlesAttr.ParticlesDataAttr particlesDataAttr) {
		this.pdAttr = particlesDataAttr;
		if (pdAttr != null) {
			setMaxParticleCount(pdAttr.getMaxCount());
			onetimes = pdAttr.getOnetimes();
			alphaRate = pdAttr.getAlphaRate();
			sfactor = pdAttr.getSfactor();
			dfactor = pdAttr.getDfactor();
			scaleRate = pdAttr.getScaleRate();
		}
	}

	public void initProgram(Context context, ParticlesAttr particlesAttr) {
		mParticlesAttr = particlesAttr;
		ParticlesAttr.ParticlesDataAttr particlesDataAttr = particlesAttr.getParticlesData();
		String textureString = particlesAttr.getTexture();
		boolean downloaded = particlesAttr.isDownload();
		// Loads the texture with an empty unzip directory, then applies the particle settings.
		// Unlike initZipProgram, this path does not restore the saved matrices.
		setTexture(context, "", textureString, downloaded);
		initParticlesData(particlesDataAttr);
	}

	public void initZipProgram(Context context, String unzipDir, ParticlesAttr particlesAttr) {
		mParticlesAttr = particlesAttr;
		ParticlesAttr.ParticlesDataAttr particlesDataAttr = particlesAttr.getParticlesData();
		String textureString = particlesAttr.getTexture();
		boolean downloaded = particlesAttr.isDownload();

		loadZipTexture(context, unzipDir, textureString, downloaded);
		initParticlesData(particlesDataAttr);
		// Restores the scale, rotation and translation that writeJsonString saved, so the emitter
		// reappears where it was placed.
		matrixData.setsMatrix(mParticlesAttr.getsMatrix());
		matrixData.setrMatrix(mParticlesAttr.getrMatrix());
		matrixData.settMatrix(mParticlesAttr.gettMatrix());
	}

	// 触点附近是旋转点（右下角）返回CTR_SCALE，是左上角返回CTR_DELETE
	@Override
	public int isOnControl(int nX, int nY) {
		// Tests a 200 by 200 box centered on the touch against two transformed points from
		// matrixData, converted to screen pixels: indices 4 and 5 give CTR_SCALE, indices 0 and 1
		// give CTR_DELETE. The scale point is checked first, so it wins when both fall inside.
		// Example: a touch at (500, 500) covers x and y from 400 to 599.
		int rtnValue;
		float[] mPosition = matrixData.getDstPs();

		Rect mMoveRect = new Rect(nX - controlBmpWidth / 2, nY - controlBmpHeight / 2,
				nX + controlBmpWidth / 2, nY + controlBmpHeight / 2);

		float topLeftX = CoordinateConvert.toScreenX(mPosition[0]);
		float topLeftY = CoordinateConvert.toScreenY(mPosition[1]);

		if (mMoveRect.contains((int) CoordinateConvert.toScreenX(mPosition[4]), (int) CoordinateConvert.toScreenY(mPosition[5]))) {
			rtnValue = CTR_SCALE;
		} else if (mMoveRect.contains((int) topLeftX, (int) topLeftY)){
			rtnValue = CTR_DELETE;
		}else {
			rtnValue = CTR_NONE;
		}
		return rtnValue;
	}

	@Override
	public boolean isOnTouch(MotionEvent event) {
		// Always false, so this program never claims a touch through this check.
		return false;
	}
	public void loadZipTexture(Context context, String unzipDir, String textureName, boolean textureDownload) {
		// textureId is replaced only when a bitmap loads. Otherwise the previous id, -1 by
		// default, remains and is bound in setUniforms.
		Bitmap picture = ConfigUtil.loadBitmap(context, unzipDir, textureName, textureDownload);
		if (picture != null) {
			textureId = OpenGLUtils.loadTexture(picture, OpenGLUtils.NO_TEXTURE);
		}
	}

	public void moveTest(float currentTime, float x, float y) {
		// Every 0.05 s or more, adds three white particles at the touch point with direction (0,
		// -0.2, 0), angle variance 5 and sizes 30..87. This path ignores pdAttr.
		if (currentTime - lastTime > 0.05f) {
			Geometry.Point position = new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(y), 0);
			int color = Color.rgb(255, 255, 255);
			float[] direction = {0, -0.2f, 0, 0};
			float startTime = currentTime;
			float particleSize = 30 + 3.0f * random.nextInt(20);
			int count = 3;
			ParticlesData particles = new ParticlesData(position, color, direction, 5, 1.0f, startTime, count, particleSize);
			addParticles(particles);
			lastTime = currentTime;
		}
	}

	public void onDown(MotionEvent event) {
		// Only records the hit test result; the matrix gesture starts whatever the result.
		isOnControl = isOnControl((int)event.getX(), (int)event.getY()) != CTR_NONE;
		matrixData.onDownEnent(event);
	}

	public void onMove(MotionEvent event) {
		matrixData.translate(event);
	}
	public void onRotate(MotionEvent event) {
		matrixData.rotate(event);
	}

	public void onScale(MotionEvent event) {
		matrixData.scale(event);
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		// Down and move events both spawn through the onetimes throttle at the current touch
		// point, stamped with the draw clock. Other actions are ignored here. lastTouchX and
		// lastTouchY are updated only on down.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
				lastTouchX = event.getX();
				lastTouchY = event.getY();
				float currentTime = ((float)(System.nanoTime() - this.firstStartTime)) / 1.0E9f;
				addOneTimeParticles(currentTime, lastTouchX, lastTouchY);
				break;
			}
		case MotionEvent.ACTION_MOVE: {
				float currentTouchX = event.getX();
				float currentTouchY = event.getY();
				float currentTime = ((float)(System.nanoTime() - this.firstStartTime)) / 1.0E9f;
				addOneTimeParticles(currentTime, currentTouchX, currentTouchY);
				break;
			}
		}
	}
	public void onUp(MotionEvent event) {

	}
	public void popMatrix() {
		matrixData.popMatrix();
	}

	public void pushMatrix() {
		matrixData.pushMatrix();
	}

	public void setAttrib() {
		// Binds the five attributes at component offsets 0, 3, 6, 9 and 10 inside each 11-float
		// record, matching the write order in addOneParticle. Changing one layout means changing
		// both.
		vertexArray.setVertexAttribPointer(0,
				getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT,
				getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT,
				getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
						+ VECTOR_COMPONENT_COUNT,
				getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT
						+ VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT
				, getPositionsizeLocation(), PARTICLE_POINTSIZE, STRIDE);
	}

	public void setDrawData(PicMoveData mtData) {
		picMoveData = mtData;
	}

	public void setMaxParticleCount(int count) {
		maxParticleCount = count;
		// Discards existing particles and wraps a new VertexArray around the fresh array, so the
		// old buffer is no longer drawn.
		particles = new float[(TOTAL_COMPONENT_COUNT * maxParticleCount)];
		nextParticle = 0;
		currentParticleCount = 0;
		vertexArray = new VertexArray(particles);
	}

	public void setRotation(float degree) {
		matrixData.rotate(degree, 0.0f, 0.0f, 1.0f);
	}

	public void setTexture(Context context, String unzipDir, String textureName, boolean textureDownload) {
		Bitmap picture = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, unzipDir, textureName, textureDownload);
		if (picture != null) {
			textureId = OpenGLUtils.loadTexture(picture, OpenGLUtils.NO_TEXTURE);
		}
	}
	public void setTexture(Bitmap bmp) {
		textureId = OpenGLUtils.loadTexture(bmp, OpenGLUtils.NO_TEXTURE);
	}

	public void setTextureId(int id) {
		textureId = id;
	}

	public void setTranslate(float dx, float dy, float dz) {
		matrixData.translate(dx, dy, dz);
	}

	/**
	 * Each frame, textureId is bound to texture unit 0 and the sampler uniform is pointed at unit
	 * 0.
	 */
	public void setUniforms(float elapsedTime) {
		GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
		GLES20.glUniform1f(uTimeLocation, elapsedTime);
		GLES20.glUniform1f(alphaRateHandle, alphaRate);
		GLES20.glUniform1f(scaleRateHandle, scaleRate);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glUniform1i(uTextureUnitLocation, 0);
	}

	public void timeTest(float currentTime) {
		// Every 0.5 s or more, emits one particle from the origin with positive y direction 0.1, a
		// sideways x in [-0.05, 0.05), angle variance 0 and size 15 + 2 * nextInt(10), so 15..33.
		if (currentTime - lastTime > 0.5f) {
			Geometry.Point position = new Geometry.Point(0, 0, 0);
			int color = Color.rgb(255, 255, 255);
			float[] direction = {0.1f * random.nextFloat() - 0.05f, 0.1f, 0, 0};
			float startTime = currentTime;
			float particleSize = 15 + 2.0f * random.nextInt(10);
			int count = 1;
			ParticlesData particles = new ParticlesData(position, color, direction, 0, 1.0f, startTime, count, particleSize);
			addParticles(particles);
			lastTime = currentTime;
		}
	}

	@Override
	public void writeJsonString(String unziDir, String outPath) {
		// Copies the live scale, translation and rotation matrices into the configuration,
		// serializes it with Gson and writes it to outPath under unziDir. The download flag is
		// read before serialization and set back afterwards. Write failures are printed and not
		// rethrown, so callers get no signal.
		if (mParticlesAttr == null) return;
		boolean downloaded = mParticlesAttr.isDownload();
		mParticlesAttr.setsMatrix(matrixData.getsMatrix());
		mParticlesAttr.settMatrix(matrixData.gettMatrix());
		mParticlesAttr.setrMatrix(matrixData.getrMatrix());
		String writeString = GsonUtils.toJson(mParticlesAttr);
		mParticlesAttr.setDownload(downloaded);

		File outFile = new File(unziDir, outPath);
		try {
			FileUtil.writeSdcardFile(outFile.getAbsolutePath(), writeString);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void writeTexture(Context context, String unziDir) {
		// Reloads the configured texture bitmap with an empty unzip directory and passes it to
		// writeBitmap under unziDir with the original texture name. Nothing is written until
		// initProgram or initZipProgram has stored a configuration.
		if (mParticlesAttr == null) return;
		String textureString = mParticlesAttr.getTexture();
		boolean downloaded = mParticlesAttr.isDownload();
		Bitmap bitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "", textureString, downloaded);
		writeBitmap(unziDir, textureString, bitmap);
	}

}
