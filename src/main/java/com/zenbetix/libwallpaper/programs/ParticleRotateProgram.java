/*
 * Keeps a fixed-size ring buffer of point-sprite particles and draws them with the shader program
 * handled by EffectProgram. The add methods expand a ParticlesData spec into individual particles.
 * Each particle's direction is turned by a random Euler rotation and its speed is scaled, then
 * addOneParticle writes 13 floats into the particles array and uploads that slice to the
 * VertexArray. drawFrame runs each frame: it measures seconds since initParticleSystem, spawns a
 * particle through addTest every 0.4 s, then sets uniforms, binds the interleaved attributes and
 * draws currentParticleCount points. The bound texture is either one id or a cycle of GIF frames
 * advanced by wall-clock time.
 */
package com.zenbetix.libwallpaper.programs;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.ParticlesAttr;
import com.zenbetix.libwallpaper.beans.ParticlesData;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.utils.ConfigUtil;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.DensityUtil;
import com.zenbetix.libwallpaper.utils.Geometry.Point;
import com.zenbetix.libwallpaper.utils.Geometry.Vector;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.TextureRotationUtil;
import com.zenbetix.libwallpaper.utils.VertexArray;
import com.zenbetix.libwallpaper.utils.WindowScaleUtil;

import java.util.ArrayList;
import java.util.Random;

public class ParticleRotateProgram extends EffectProgram {
	private static final int BYTES_PER_FLOAT = 4;
	private static final int PARTICLE_POINTSIZE = 1;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
	private static final int PARTICLE_TOLEFT = 1;
	private static final int PARTICLE_TOTOP = 1;
	private static final int POSITION_COMPONENT_COUNT = 3;
	private static final int VECTOR_COMPONENT_COUNT = 3;
	private static final int COLOR_COMPONENT_COUNT = 3;
	/**
	 * Bytes between consecutive particles in the interleaved buffer: 13 floats times 4 bytes gives
	 * 52. The component order must match the float offsets 0, 3, 6, 9, 10, 11 and 12 used in
	 * setAttrib.
	 */
	private static final int STRIDE =
			(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT +
					VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT + PARTICLE_POINTSIZE + PARTICLE_TOLEFT + PARTICLE_TOTOP)*BYTES_PER_FLOAT;
	/**
	 * Floats per particle, 13. Particle slot n starts at index n * 13, so the default 50 particles
	 * need 650 floats.
	 */
	private static final int TOTAL_COMPONENT_COUNT =
			POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT +
					VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT +PARTICLE_POINTSIZE + PARTICLE_TOLEFT + PARTICLE_TOTOP;

	protected final String A_PARTICLE_START_TIME;// 粒子生成的开始时间
	protected final String A_COLOR; // 颜色属性
	protected final String A_DIRECTION_VECTOR;
	protected final String A_POSITION;// 绘制顶点坐标
	protected final String A_POSITIONSIZE;// 绘制的顶点大小
	protected final String A_TEXTURE_COORDINATES; // 纹理坐标
	protected final String A_TOLEFT;//粒子中心点相对于所在图片中心点的偏移量
	protected final String A_TOTOP;//粒子中心点相对于所在图片中心点的偏移量
	protected final String U_COLOR; // 颜色
	protected final String U_MATRIX; //总变换矩阵
	protected final String U_TEXTURE_UNIT; // 通过纹理单元传入纹理
	protected final String U_TIME; // 当前时间
	private final Random random;
	
	private VertexArray vertexArray;
	
	private float[] particles;
	
	private int a_positionsize;//粒子顶点大小句柄
	private int a_toleft;//粒子顶点左边距句柄
	private int a_totop;//粒子顶点上边距句柄

	private int aColorLocation;//颜色句柄
	private int aDirectionVectorLocation; //速度句柄
	private int aParticleStartTimeLocation;//粒子开始时间句柄
	private int aPositionLocation;//粒子顶点位置句柄
	private int uMatrixLocation;//矩阵句柄
	private int uTimeLocation;//时间句柄
	private int uTextureUnitLocation;//纹理句柄

	/**
	 * Four components so Matrix.multiplyMV can treat it as a homogeneous vector. The add methods
	 * replace this reference with the array returned by each ParticlesData.
	 */
	private float[] directionVector = new float[4];
	/**
	 * Scratch outputs of the per-particle rotation, reused for every particle instead of allocated
	 * per call.
	 */
	private float[] resultVector;
	private float[] rotationMatrix;
	
	/**
	 * Number of slots holding a particle; it grows to maxParticleCount and then stays there, and
	 * draw uses it as the vertex count.
	 */
	private int currentParticleCount;
	private int maxParticleCount;
	
	/**
	 * Ring index of the slot the next particle writes; it wraps to 0 on reaching maxParticleCount.
	 */
	private int nextParticle;
	/**
	 * Minimum seconds between batches in addOneTimeParticles. The constructor sets it to
	 * Integer.MAX_VALUE, so no batch spawns until initParticlesData supplies a value.
	 */
	private float onetimes;
	
	private float gifFrameTime = 100.0f;//每帧动画显示时间  单位ms
	private float lastTime;//上次粒子产生时时间
	/**
	 * firstStartTime is in System.nanoTime units and is time zero for the shader clock;
	 * lastGifTime is in System.currentTimeMillis units.
	 */
	private long firstStartTime,lastGifTime = 0;//粒子系统启动时间, 上次切换GIF帧的时间
	private MatrixData matrixData;
	private PicMoveData picMoveData;
	RectF mCropRectF = new RectF(0, 0, 1, 1);
	private ParticlesAttr.ParticlesDataAttr pdAttr = null;//粒子个体参数
	private ArrayList<ParticlesData> particlesDataList;
	private Context mContext;
	private int[]  gifTextures;
	private int textureId = -1; // 纹理ID
	private int windowWidth = DensityUtil.getWindowWidth();
	private int windowHeigth = DensityUtil.getWindowHeigth();
	private float scale;

	/**
	 * Index of the GIF frame currently shown; getTextureId advances it and wraps it to 0.
	 */
	int lastCurrent = 0;

	public ParticleRotateProgram(Context context) {
		super(context,R.raw.vertex_particle_center_shader,R.raw.fragment_particle_center_shader);
		A_COLOR = "a_Color";
		A_DIRECTION_VECTOR = "a_DirectionVector";
		A_PARTICLE_START_TIME = "a_ParticleStartTime";
        A_POSITION = "a_Position";
        A_POSITIONSIZE = "aPositionSize";
        A_TEXTURE_COORDINATES = "a_TextureCoordinates";             
		A_TOLEFT = "toleft";
		A_TOTOP = "totop";
		U_COLOR = "u_Color";
		U_MATRIX = "u_Matrix";
		U_TEXTURE_UNIT = "u_TextureUnit";
		U_TIME = "u_Time";
		maxParticleCount = 50;
		currentParticleCount = 0;
		onetimes = Integer.MAX_VALUE;
		matrixData = new MatrixData();
		rotationMatrix = new float[16];
		resultVector = new float[4];
		random = new Random();
		mContext = context;

		// Screen scale factor that addTest multiplies into each particle's size.
		scale = WindowScaleUtil.getScale(context);

		// Runs before the location lookups so the buffer and the start time exist before anything
		// can add or draw particles.
		initParticleSystem();//创建粒子缓冲区并记录启动时间
		
		// Locations are looked up once against the program handle from EffectProgram; a uniform
		// name the shader lacks yields -1, and GL ignores uniform sets at -1.
		uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
		uTimeLocation = glGetUniformLocation(program, U_TIME);
		uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);
		aPositionLocation = glGetAttribLocation(program, A_POSITION);   
		aColorLocation = glGetAttribLocation(program, A_COLOR);
		aDirectionVectorLocation = glGetAttribLocation(program, A_DIRECTION_VECTOR);
		aParticleStartTimeLocation = glGetAttribLocation(program, A_PARTICLE_START_TIME);

		a_positionsize = glGetAttribLocation(program,A_POSITIONSIZE);
		a_toleft = glGetAttribLocation(program, A_TOLEFT);
		a_totop = glGetAttribLocation(program, A_TOTOP);
	}
	
	private void addOneParticle(Point position,
			int color, Vector direction,
			float particleStartTime,
			float particleSize) {
		// Each particle has TOTAL_COMPONENT_COUNT floats:
		// 3 position, 3 color, 3 vector, 1 particleStartTime, 1 size, 1 toleft, 1 totop.
		final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;

		// nextParticle is advanced before the floats are written, so the wrap check below already
		// refers to the following slot.
		int currentOffset = particleOffset;
		nextParticle++;

		if (currentParticleCount < maxParticleCount) {
			currentParticleCount++;
		}

		// With 50 slots, writing slot 49 moves nextParticle to 50 and then to 0, so the 51st
		// particle overwrites slot 0, the oldest one.
		if (nextParticle == maxParticleCount) {
			// Start over at the beginning. We'll start overwriting the oldest
			// particles.
			// This is where the "recycling" takes place.
			nextParticle = 0;
		}

		// Position.
		particles[currentOffset++] = position.x;
		particles[currentOffset++] = position.y;
		particles[currentOffset++] = position.z;

		// Color
		particles[currentOffset++] = Color.red(color) / 255f;
		particles[currentOffset++] = Color.green(color) / 255f;
		particles[currentOffset++] = Color.blue(color) / 255f;

		// Direction vector.
		particles[currentOffset++] = direction.x;
		particles[currentOffset++] = direction.y;
		particles[currentOffset++] = direction.z;

		// Start time and particle size
		particles[currentOffset++] = particleStartTime;
		particles[currentOffset++] = particleSize;
		
		// Random horizontal offset of -540 to 539 pixels, converted to GL width units; totop is
		// always 1.
		int toleft = random.nextInt(1080)-540;
		particles[currentOffset++] = CoordinateConvert.toGLWidth(toleft);
		int totop = 1;
		particles[currentOffset++] = totop;

		// Only this particle's 13 floats are uploaded, not the whole array.
		vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
	}

	public void addOneTimeParticles(float currentTime) {
		// Spawns at most one batch per onetimes seconds, using the pdAttr template: x pixels =
		// nextInt(X1) * X2 + X3, and likewise for y and size. Random.nextInt throws if any of
		// these bounds is not positive.
		if (currentTime - lastTime > onetimes) {
			if (null != pdAttr) {
				addParticles(new ParticlesData(
								new Point(
										CoordinateConvert.toGLX(
												random.nextInt(pdAttr.getRandonX1())  * pdAttr.getRandonX2()
														+ pdAttr.getRandonX3()),
										CoordinateConvert.toGLY(
												random.nextInt(pdAttr.getRandonY1())  * pdAttr.getRandonY2()
														+ pdAttr.getRandonY3()),
										0f),
								Color.rgb(0xff, 0xff, 0xff),
								pdAttr.getDirection(), pdAttr.getAngleVariance(),
								pdAttr.getSpeedVariance(), 0f, pdAttr.getCount(),
								random.nextInt(pdAttr.getSizeRandon1())
										* pdAttr.getSizeRandon2()
										+ pdAttr.getSizeRandon3()),
						currentTime);
			}
			// Updated even when pdAttr is null. lastTime is shared with addTest and timeTest, so
			// calling them together shortens each other's intervals.
			lastTime = currentTime;
		}

	}
	

	public void  addParticles(ParticlesData particlesData) {
		
		// Every particle in the batch takes the start time stored in the spec, not the current
		// frame time.
		final float startTime =  particlesData.getStartTime();
		
		final int particleCount  = particlesData.getCount() ;
		final float angleVariance = particlesData.getAngleVariance();
		final float speedVariance = particlesData.getSpeedVariance();
		
		for (int i = 0; i < particleCount; i++) {
			directionVector = particlesData.getDirectionVector();
			
			// setRotateEulerM takes degrees. Each angle lies in [-angleVariance/2,
			// angleVariance/2), so angleVariance 5 tilts each axis by up to about 2.5 degrees.
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);

			// The factor lies in [1, 1 + speedVariance); with speedVariance 1 a particle moves at
			// up to almost twice the base speed.
			final float speedAdjustment = 1f + random.nextFloat()
					* speedVariance;
			
			Vector thisDirection = new Vector(
					
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);
	
			addOneParticle(particlesData.getPosition(), particlesData.getColor(),
					thisDirection, startTime,
					particlesData.getParticleSize());
		}
	}

	/**
	 * Same expansion as the one-argument overload, but each particle is stamped with currentTime,
	 * so its age counts from the moment of spawning.
	 */
	public void  addParticles(ParticlesData particlesData,float currentTime) {

		final int particleCount  = particlesData.getCount() ;
		final float angleVariance = particlesData.getAngleVariance();
		final float speedVariance = particlesData.getSpeedVariance();

		for (int i = 0; i < particleCount; i++) {
			directionVector = particlesData.getDirectionVector();

			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);

			final float speedAdjustment = 1f + random.nextFloat()
					* speedVariance;

			Vector thisDirection = new Vector(
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);

			addOneParticle(particlesData.getPosition(), particlesData.getColor(),
					thisDirection, currentTime,
					particlesData.getParticleSize());
		}
	}
	
	/**
	 * Adds exactly one jittered particle per list entry and ignores each entry's getCount. The
	 * list reference is kept in particlesDataList.
	 */
	public void  addParticlesList(ArrayList<ParticlesData> particlesDataList) {
		this.particlesDataList = particlesDataList;
		for (int j = 0; j < particlesDataList.size(); j++) {
			ParticlesData particlesData = particlesDataList.get(j);
			
			final float startTime =  particlesData.getStartTime() ;
		
			final float angleVariance = particlesData.getAngleVariance();
			final float speedVariance = particlesData.getSpeedVariance();
			
			
			directionVector = particlesData.getDirectionVector();
			Matrix.setRotateEulerM(rotationMatrix, 0,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance,
					(random.nextFloat() - 0.5f) * angleVariance);
			Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
			

			final float speedAdjustment = 1f + random.nextFloat()
					* speedVariance;
		
			Vector thisDirection = new Vector(
					
					resultVector[0] * speedAdjustment,
					resultVector[1] * speedAdjustment,
					resultVector[2] * speedAdjustment);

			
			addOneParticle(particlesData.getPosition(), particlesData.getColor(),
					thisDirection, startTime,
					particlesData.getParticleSize());
		}
	}

	/**
	 * Every 0.4 s, spawns one particle at a random x across the window on screen row 0. It moves
	 * by -0.2 in y, is jittered by up to 2.5 degrees, and its size is 30 to 87 pixels (30 + 0..19
	 * * 3) times scale.
	 */
	public void addTest(float currentTime) {
		if (currentTime - lastTime > 0.4f) {
			Point point= new Point(CoordinateConvert.toGLX(random.nextInt(windowWidth)), CoordinateConvert.toGLY(0) ,0.0f);
			int color = Color.rgb(0xff, 0xff, 0xff);
			float angleVarianc = 5f;
			float speedVariance = 1f;
			int count = 1;
			float particleSize = 30f+random.nextInt(20)*3f;
			float []directionVector = {0.0f,-0.2f,0.0f,0.0f};
			
			ParticlesData particlesData = new ParticlesData(point, color, directionVector, angleVarianc, speedVariance, currentTime, count, particleSize*scale);
			addParticles(particlesData);
			lastTime = currentTime;
		}
	}

	/**
	 * Replaces the array with a fresh zeroed one and resets both counters, so the next particle
	 * goes into slot 0 and draw renders nothing until then.
	 */
	public void clearParticle() {
		particles = null;
		particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		nextParticle = 0;
		currentParticleCount = 0;
		vertexArray.clearBuffer(particles);
	}

	public void draw() {
		// Slots are filled from 0 upward and are reused only after all of them are full, so the
		// first currentParticleCount slots are always the occupied ones.
		glDrawArrays(GL_POINTS, 0, currentParticleCount);
	}

	@Override
	public void drawFrame() {
		// GL_ONE for the source factor expects the fragment colour to be already multiplied by its
		// alpha.
		glBlendFunc(GL_ONE,GL_ONE_MINUS_SRC_ALPHA);
		// Seconds since initParticleSystem, on the same time base as the start times stored in
		// each particle.
		float currentTime = (System.nanoTime() - firstStartTime) / 1000000000f;

		addTest(currentTime);

		// 使用渲染程序,绑定纹理
		useProgram();
		setUniforms(currentTime);
		setAttrib();
		draw();
	}

	public int getColorAttributeLocation() {
		return aColorLocation;
	}

	public int getDirectionVectorAttributeLocation() {
		return aDirectionVectorLocation;
	}

	public float[] getFinalMatrix() {
		return matrixData.getFinalMatrix();
	}

	public long getFirstStartTime() {
		return firstStartTime;
	}

	public int getParticleStartTimeAttributeLocation() {
		return aParticleStartTimeLocation;
	}

	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}

	public int getPositionsizeLocation() {
		return a_positionsize;
	}

	public int getTexture() {
		return textureId;
	}

	/**
	 * @Title: getTextureId
	 * @Description: 获取纹理ID
	 * @return textureId
	 */
	public int getTextureId() {

		// Returns the current frame, then moves to the next frame once gifFrameTime ms have
		// passed, so the change shows on the following call. With 100 ms and 3 frames the order is
		// 0, 1, 2, 0.
		if (null != gifTextures && gifTextures.length > 0) {

			long currentTimeMillis = System.currentTimeMillis();

			// The wrap is checked before indexing, so after the last frame the next call shows
			// frame 0.
			if (lastCurrent >= gifTextures.length) {
				lastCurrent = 0;
			}

			textureId = gifTextures[lastCurrent];

			if (currentTimeMillis - lastGifTime > gifFrameTime) {
				lastCurrent++;
				lastGifTime = currentTimeMillis;
			}

			return textureId;
		} else {
			// With no GIF frames loaded, the texture set by setTexture or setTextureId is used
			// (-1 if none was set).
			return textureId;
		}

	}

	/**
	 * @Title: getVertices
	 * @Description: 计算2D图片显示的顶点坐标 
	 * @param mInitTextureRectF 图片显示区域
	 * @return vertices 返回顶点数组
	 */
	public float[] getVertices(RectF mInitTextureRectF) {

		float clockwiseRotation = 0f;

		RectF mRectF = mInitTextureRectF;
		// Converts the pixel rectangle into GL coordinates, then asks TextureRotationUtil for its
		// vertices with no rotation.
		mRectF = new RectF(CoordinateConvert.toGLX(mRectF.left),CoordinateConvert.toGLY(mRectF.top), CoordinateConvert.toGLX(mRectF.right),CoordinateConvert.toGLY(mRectF.bottom));
		return TextureRotationUtil.getImageCoordinateRotation((int) clockwiseRotation, mRectF);
	}

	@Override
	public void initMatrix(float ratio) {
		// The x range is [-ratio, ratio] and y is [-1, 1]. The camera sits at z=3 looking at the
		// origin, so the z=0 plane is at distance 3, inside the near/far range of 1 to 10.
		matrixData.setProjectOrtho(-ratio, ratio, -1f, 1f, 1f, 10);
		matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
	}
	
	public void initParticleSystem() {
		particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		// Also resets time zero, so particles added with older start times would appear aged by a
		// different clock.
		vertexArray = new VertexArray(particles);

		firstStartTime = System.nanoTime();
	}

	public void initParticlesData(ParticlesAttr.ParticlesDataAttr pdAttr) {
		this.pdAttr = pdAttr;
		if (null != pdAttr) {
			// This replaces the buffer and the VertexArray, so any existing particles are dropped.
			// A null pdAttr leaves the count, the interval and the buffer unchanged.
			setMaxParticleCount(pdAttr.getMaxCount());
			onetimes = this.pdAttr.getOnetimes();
		}
	}

	/**
	 * @Title: loadGifTexture
	 * @Description: 加载 GIF 每帧图片
	 * @param context 上下文
	 * @param fileName gif文件的文件名
	 * @return void
	 */
	public void loadGifTexture(Context context, String urlPath, String[] fileName, boolean isDownload ) {

		// One texture slot per file name. A bitmap that fails to load leaves its slot at 0, which
		// binds no texture when that frame comes up.
		gifTextures = new int[fileName.length];
		for (int i = 0; i < fileName.length; i++) {
			Bitmap bitmap = ConfigUtil.loadBitmap(context, urlPath, fileName[i], isDownload);
			if (null != bitmap) {

				gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);

			}
		}
	}

	public void loadGifTexture(int[] resIds) {

		// Same as the file-based overload, but decodes bitmaps from app resources using the
		// context kept by the constructor.
		gifTextures = new int[resIds.length];
		for (int i = 0; i < resIds.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resIds[i]);
			if (null != bitmap) {

				gifTextures[i] = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);

			}
		}
	}

	public void popMatrix() {
		matrixData.popMatrix();
	}

	public void pushMatrix() {
		matrixData.pushMatrix();
	}

	public void setAttrib() {
		// The first argument is the float offset inside each 13-float particle; these offsets
		// follow the write order in addOneParticle. drawFrame calls this every frame, so it picks
		// up a VertexArray replaced by setMaxParticleCount.
		vertexArray.setVertexAttribPointer(0, getPositionAttributeLocation(), POSITION_COMPONENT_COUNT,
				STRIDE);
		vertexArray.setVertexAttribPointer(3, getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(6, getDirectionVectorAttributeLocation(),
				VECTOR_COMPONENT_COUNT, STRIDE);

		vertexArray.setVertexAttribPointer(9,
				getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
		
		vertexArray.setVertexAttribPointer(10, getPositionsizeLocation(), PARTICLE_POINTSIZE, STRIDE);
		vertexArray.setVertexAttribPointer(11, a_toleft, PARTICLE_TOLEFT, STRIDE);
		vertexArray.setVertexAttribPointer(12, a_totop, PARTICLE_TOTOP, STRIDE);
		
	}

	public void setDrawData(PicMoveData picMoveData) {
		this.picMoveData = picMoveData;
	}

	/**
	 * @Title: setGifFrameTime
	 * @Description: 每帧GIF显示的时间
	 * @param frameTime 每帧GIF时间 单位：毫秒
	 * @return void
	 */
	public void setGifFrameTime(float frameTime) {
		gifFrameTime = frameTime;
	}
	
	public void setMaxParticleCount(int  maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
		// Reallocates the array and the VertexArray and resets both counters, so all current
		// particles are discarded.
		particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
		nextParticle = 0;
		currentParticleCount = 0;
		vertexArray = new VertexArray(particles);
	}

	public void setRotation(float angle) {
		// Rotates about the z axis, which lies in the screen plane of the orthographic view.
		matrixData.rotate(angle, 0f, 0f, 1.0f);
	}

	public void setTexture(Bitmap bitmap) {

		textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
	}

	public void setTextureId(int textureId) {
		this.textureId = textureId;
	}

	public void setTranslate(float x, float y, float z) {
		matrixData.translate(x, y, z);
	}

	public void setUniforms(float currentTime) {
		// Texture unit 0 is activated and the current frame bound before the sampler uniform is
		// pointed at that unit.
		glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
		glUniform1f(uTimeLocation, currentTime);
		glActiveTexture(GLES20.GL_TEXTURE0);
		glBindTexture(GLES20.GL_TEXTURE_2D, getTextureId());
		glUniform1i(uTextureUnitLocation, 0);
	}
	
	public void timeTest(float currentTime) {
		// Every 0.1 s, spawns one particle at a random x from 0 to 1079 pixels and a y up to 99
		// pixels above the window's bottom edge. It moves by +0.2 in y with no angle jitter, and
		// its size is 15 to 33 pixels, not multiplied by scale.
		if (currentTime - lastTime > 0.1f) {
			Point point= new Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(windowHeigth-random.nextInt(100)),0.0f);
			int color = Color.rgb(0xff, 0xff, 0xff);
			float angleVarianc = 0f;
			float speedVariance = 1f;
			int count = 1;
			float particleSize = 15f+random.nextInt(10)*2;
			float []directionVector = {0.0f,0.2f,0.0f,0.0f};
			
			ParticlesData particlesData = new ParticlesData(point, color, directionVector, angleVarianc, speedVariance, currentTime, count, particleSize);
			addParticles(particlesData);
			lastTime = currentTime;
		}
	}
}
