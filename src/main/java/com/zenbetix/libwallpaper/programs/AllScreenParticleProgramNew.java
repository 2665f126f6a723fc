/*
 * Renders a full-screen particle effect as textured GL points whose motion and fading the shader
 * computes from elapsed time. Each particle takes 11 floats (position, RGB color, direction, start
 * time, point size) in a fixed-capacity ring array, and every slot written is pushed to the
 * VertexArray. initProgram or initZipProgram loads the texture and then applies a
 * ParticlesDataAttr, which resizes the ring and sets the emission interval, alpha and scale rates
 * and blend factors. drawFrame, called once per frame, measures seconds since firstStartTime, may
 * emit a burst, then uploads uniforms and attributes and draws. The constructor queries GL
 * locations, so it needs a current GL context.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
import android.opengl.Matrix;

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

public class AllScreenParticleProgramNew extends EffectProgram {
    /**
     * Location of the shader's "alphaRate" uniform. setUniforms uploads alphaRate here every
     * frame, and GL ignores the upload if the location is -1.
     */
    private int alphaRateHandle;
    private int scaleRateHandle;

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
    /**
     * Default rate until initParticlesData replaces it with the configured value.
     */
    private float alphaRate = 3.0f;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;
    private final int aPositionLocation;
    private int aPositionsizeLocation;
    /**
     * Four components because Matrix.multiplyMV multiplies a 4-vector. The add methods point it at
     * the data's own direction array, so that array must hold at least 4 floats.
     */
    private float[] directionVector = new float[4];
    /**
     * Baseline in nanoseconds. drawFrame divides the offset from it by 1e9, so stored start times
     * and the u_Time uniform share one timeline in seconds.
     */
    private long firstStartTime;
    /**
     * Time in seconds of the last emission. addOneTimeParticles, addTest and timeTest all share
     * it.
     */
    private float lastTime = 0.0f;
    private int maxParticleCount = 100;
    /**
     * Emission interval in seconds. With the default of Integer.MAX_VALUE, addOneTimeParticles
     * cannot emit until initParticlesData sets a real interval.
     */
    private float onetimes = Integer.MAX_VALUE;
    /**
     * Emission settings. While this is null, addOneTimeParticles emits nothing but still advances
     * lastTime.
     */
    private ParticlesAttr.ParticlesDataAttr pdAttr = null;
    /**
     * CPU copy of the interleaved vertex data, sized maxParticleCount * TOTAL_COMPONENT_COUNT.
     */
    private float[] particles;
    private PicMoveData picMoveData = null;
    private final Random random;
    /**
     * Scratch output of the direction rotation, reused for every particle so the loops do not
     * allocate arrays.
     */
    private float[] resultVector;
    private float[] rotationMatrix;
    private float scaleRate = 0.0f;
    /**
     * Stays -1 until a texture loads. setUniforms binds whatever value is here.
     */
    private int textureId = -1;
    private final int uMatrixLocation;
    private final int uTextureUnitLocation;
    private final int uTimeLocation;
    private VertexArray vertexArray;
    private MatrixData matrixData;

    private static final int BYTES_PER_FLOAT = 4;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private ParticlesAttr mParticlesAttr;
    private static final int PARTICLE_POINTSIZE = 1;// 粒子大小
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;// 开始时间
    private static final int POSITION_COMPONENT_COUNT = 3; // 位置
    /**
     * 11 floats * 4 bytes = 44 bytes between the starts of consecutive particles.
     */
    private static final int STRIDE = (3 + 3 + 3 + 1 + 1) * 4;// 每个粒子的尺寸
    private static final int TOTAL_COMPONENT_COUNT = 3 + 3 + 3 + 1 + 1; // 每个粒子的分量数
    private static final int VECTOR_COMPONENT_COUNT = 3; // 矢量组成
    private int windowWidth = DensityUtil.getWindowWidth();
    private int windowHeigth = DensityUtil.getWindowHeigth();
    /**
     * Ring index of the next slot to write. It wraps to 0 at maxParticleCount, so new particles
     * overwrite the oldest ones.
     */
    private int nextParticle;

    // 粒子个数
    private int currentParticleCount;
    /**
     * Stores only the list last passed to addParticlesList.
     */
    private ArrayList<ParticlesData> particlesDataList;

    /**
     * The locations are read from this.program after the super call. initParticleSystem runs
     * first, so the ring exists at the default capacity of 100 before any config arrives.
     */
    public AllScreenParticleProgramNew(Context paramContext) {
        super(paramContext,
                R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
        random = new Random();
        rotationMatrix = new float[16];
        resultVector = new float[4];
        this.matrixData = new MatrixData();
        this.initParticleSystem();
        this.uMatrixLocation = GLES20.glGetUniformLocation(this.program, "u_Matrix");
        this.uTimeLocation = GLES20.glGetUniformLocation(this.program, "u_Time");
        this.uTextureUnitLocation = GLES20.glGetUniformLocation(this.program, "u_TextureUnit");
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, "a_Position");
        this.aColorLocation = GLES20.glGetAttribLocation(this.program, "a_Color");
        this.aDirectionVectorLocation = GLES20.glGetAttribLocation(this.program, "a_DirectionVector");
        this.aParticleStartTimeLocation = GLES20.glGetAttribLocation(this.program, "a_ParticleStartTime");
        this.aPositionsizeLocation = GLES20.glGetAttribLocation(this.program, "aPositionSize");
        alphaRateHandle = GLES20.glGetUniformLocation(this.program, "alphaRate");
        scaleRateHandle = GLES20.glGetUniformLocation(this.program, "scaleRate");
    }

    /**
     * offset is taken before the index advances, so the particle goes into the current slot.
     * Example with capacity 100: nextParticle 99 gives offset 1089, the index becomes 100 and
     * wraps to 0, and currentParticleCount stays capped at 100.
     */
    private void addOneParticle(Geometry.Point position, int color, Geometry.Vector direction, float startTime, float pointSize) {
        int offset = this.nextParticle * TOTAL_COMPONENT_COUNT;
        this.nextParticle++;
        if (this.currentParticleCount < maxParticleCount)
            this.currentParticleCount++;
        if (this.nextParticle == maxParticleCount)
            this.nextParticle = 0;
        this.particles[offset++] = position.x;
        this.particles[offset++] = position.y;
        this.particles[offset++] = position.z;

        // Color channels are 0..255 ints, scaled to the 0..1 range GL expects for color
        // attributes.
        this.particles[offset++] = Color.red(color) / 255f;
        this.particles[offset++] = Color.green(color) / 255f;
        this.particles[offset++] = Color.blue(color) / 255f;

        this.particles[offset++] = direction.x;
        this.particles[offset++] = direction.y;
        this.particles[offset++] = direction.z;

        this.particles[offset++] = startTime;

        this.particles[offset++] = pointSize;
        // After the eleven writes, offset is one past the slot, so offset - 11 is the slot start.
        // Only that 11-float slice is pushed to the GPU buffer.
        this.vertexArray.updateBuffer(this.particles, offset - TOTAL_COMPONENT_COUNT, TOTAL_COMPONENT_COUNT);
    }

    /**
     * time is in seconds since firstStartTime. A burst fires only when strictly more than onetimes
     * seconds have passed since the last one. Position and size are randomInt(bound) * factor +
     * base for X, Y and size, with X and Y converted to GL coordinates. Every bound must be
     * positive, or Random.nextInt throws IllegalArgumentException. The count comes from the attr,
     * and the start time is the current time.
     */
    public void addOneTimeParticles(float time) {

        if (time - this.lastTime > this.onetimes) {
            if (this.pdAttr != null) {
                addParticles(new ParticlesData(
                        new Geometry.Point(
                                CoordinateConvert.toGLX(random.nextInt(pdAttr.getRandonX1()) * pdAttr.getRandonX2() + pdAttr.getRandonX3()),
                                CoordinateConvert.toGLY(random.nextInt(pdAttr.getRandonY1()) * pdAttr.getRandonY2() + pdAttr.getRandonY3()),
                                0), Color.rgb(255, 255, 255), this.pdAttr.getDirection(), this.pdAttr.getAngleVariance(),
                        this.pdAttr.getSpeedVariance(), 0, this.pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3())
                        , time, this.pdAttr);
            }
            // Updated even when pdAttr is null, so the interval check keeps restarting.
            this.lastTime = time;
        }
    }

    /**
     * Emits count particles that share position, color, start time and size; only the direction
     * differs. setRotateEulerM takes degrees, and each axis angle is uniform in [-angle/2,
     * angle/2). For example, angle 5 turns each axis by up to 2.5°. The speed factor lies in [1, 1
     * + speed), so speed 1 scales the direction by 1 to just under 2.
     */
    public void addParticles(ParticlesData paramParticlesData) {
        float start = paramParticlesData.getStartTime();
        int count = paramParticlesData.getCount();
        float angle = paramParticlesData.getAngleVariance();
        float speed = paramParticlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            // A w of 0 in the direction array keeps the translation part of the rotation matrix
            // out of the result.
            this.directionVector = paramParticlesData.getDirectionVector();
            Matrix.setRotateEulerM(this.rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0,
                    this.directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speed;

            Geometry.Vector temp = new Geometry.Vector(this.resultVector[0] * speedAdjustment,
                    this.resultVector[1] * speedAdjustment,
                    this.resultVector[2] * speedAdjustment);
            addOneParticle(paramParticlesData.getPosition(),
                    paramParticlesData.getColor(), temp, start, paramParticlesData.getParticleSize());
        }
    }

    /**
     * Unlike the first overload, the start time comes from the argument and the base direction
     * from the attr. The data's own start time and direction are not used.
     */
    public void addParticles(ParticlesData paramParticlesData, float start, ParticlesAttr.ParticlesDataAttr paramParticlesDataAttr) {
        int count = paramParticlesData.getCount();
        float angle = paramParticlesData.getAngleVariance();
        float speed = paramParticlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            this.directionVector = paramParticlesDataAttr.getDirection();
            Matrix.setRotateEulerM(this.rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0,
                    this.directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speed;

            Geometry.Vector temp = new Geometry.Vector(this.resultVector[0] * speedAdjustment,
                    this.resultVector[1] * speedAdjustment,
                    this.resultVector[2] * speedAdjustment);
            addOneParticle(paramParticlesData.getPosition(),
                    paramParticlesData.getColor(), temp, start, paramParticlesData.getParticleSize());
        }
    }

    /**
     * Emits exactly one particle per list entry, whatever each entry's count says, and uses each
     * entry's own start time and direction.
     */
    public void addParticlesList(ArrayList<ParticlesData> paramArrayList) {
        this.particlesDataList = paramArrayList;
        for (int i = 0; i < paramArrayList.size(); i++) {
            ParticlesData datas = paramArrayList.get(i);
            float start = datas.getStartTime();
            float angle = datas.getAngleVariance();
            float speed = datas.getSpeedVariance();
            directionVector = datas.getDirectionVector();
            Matrix.setRotateEulerM(this.rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle,
                    (random.nextFloat() - 0.5f) * angle);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0,
                    this.directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speed;

            Geometry.Vector temp = new Geometry.Vector(this.resultVector[0] * speedAdjustment,
                    this.resultVector[1] * speedAdjustment,
                    this.resultVector[2] * speedAdjustment);
            addOneParticle(datas.getPosition(), datas.getColor(), temp, start, datas.getParticleSize());
        }
    }

    /**
     * Every 0.2 s, emits one particle at a random pixel x in 0..1079 and y = window height. Its
     * direction is (0, 0.2, 0), angle variance 5, speed variance 1, and size 30..87 (nextInt(20) *
     * 3 + 30).
     */
    public void addTest(float time) {
        if (time - this.lastTime > 0.2f) {
            addParticles(new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(windowHeigth), 0), Color.rgb(255, 255, 255), new float[]{0, 0.2f, 0, 0}, 5, 1, time, 1, random.nextInt(20) * 3f + 30));
            this.lastTime = time;
        }
    }

    /**
     * Keeps the current capacity and the existing VertexArray but fills the buffer with zeros and
     * resets the ring, so draw renders nothing until new particles arrive.
     */
    public void clearParticle() {
        this.particles = null;
        float[] tmp = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.particles = tmp;
        this.nextParticle = 0;
        this.currentParticleCount = 0;
        this.vertexArray.clearBuffer(tmp);
    }

    /**
     * Filled slots are always 0..currentParticleCount-1, because the ring fills from 0 and the
     * count only saturates once every slot is used. So drawing from index 0 covers exactly the
     * live particles.
     */
    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, this.currentParticleCount);
    }

    /**
     * Emission happens before setUniforms and draw, so particles born this frame are already in
     * the buffer when it is drawn. The attribute pointers are set after useProgram.
     */
    public void drawFrame() {
        GLES20.glBlendFunc(sfactor, dfactor);
        // Nanoseconds to seconds; for example, 2_500_000_000 ns since the baseline gives 2.5.
        float currentTime = (System.nanoTime() - this.firstStartTime) / 1.0E9F;
        addOneTimeParticles(currentTime);
        useProgram();
        setUniforms(currentTime);
        setAttrib();
        draw();
    }

    public int getColorAttributeLocation() {
        return this.aColorLocation;
    }

    public int getDirectionVectorAttributeLocation() {
        return this.aDirectionVectorLocation;
    }

    public float[] getFinalMatrix() {
        return this.matrixData.getFinalMatrix();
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
        return this.aPositionsizeLocation;
    }

    public int getProgramType() {
        return 6;
    }

    public int getTexture() {
        return this.textureId;
    }

    /**
     * The x range is ±ratio and the y range is ±1. The camera sits at z = 3, so particles at
     * z = 0 are 3 units away, inside the 1..10 depth range.
     */
    public void initMatrix(float ratio) {
        this.matrixData.setProjectOrtho(-ratio, ratio, -1.0F, 1.0F, 1.0F, 10F);
        this.matrixData.setCamera(0.0F, 0.0F, 3.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
    }

    /**
     * Resets the time baseline to now without touching nextParticle or currentParticleCount.
     */
    public void initParticleSystem() {
        this.particles = null;
        this.particles = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.vertexArray = new VertexArray(this.particles);
        this.firstStartTime = System.nanoTime();
    }

    /**
     * setMaxParticleCount runs first, so applying a config always discards existing particles.
     * With null, every default stays, including the interval that blocks emission.
     */
    public void initParticlesData(ParticlesAttr.ParticlesDataAttr paramParticlesDataAttr) {
        this.pdAttr = paramParticlesDataAttr;
        if (this.pdAttr != null) {
            int maxCount = this.pdAttr.getMaxCount();
            setMaxParticleCount(maxCount);
            this.onetimes = this.pdAttr.getOnetimes();
            this.alphaRate = this.pdAttr.getAlphaRate();
            this.sfactor = this.pdAttr.getSfactor();
            this.dfactor = this.pdAttr.getDfactor();
            this.scaleRate = this.pdAttr.getScaleRate();
        }
    }

    /**
     * Loads the texture from Constant.PARTIAL_DIR with an empty subdirectory and then applies the
     * emission settings. The texture upload needs the GL context.
     */
    public void initProgram(Context paramContext, ParticlesAttr paramParticlesAttr) {
        this.mParticlesAttr = paramParticlesAttr;
        ParticlesAttr.ParticlesDataAttr localParticlesDataAttr = paramParticlesAttr.getParticlesData();
        setTexture(paramContext, "", paramParticlesAttr.getTexture(), paramParticlesAttr.isDownload());
        initParticlesData(localParticlesDataAttr);
    }

    /**
     * Same sequence as initProgram, but the texture bitmap is read through ConfigUtil.loadBitmap
     * with the zip path.
     */
    public void initZipProgram(Context paramContext, String zipPath, ParticlesAttr paramParticlesAttr) {
        this.mParticlesAttr = paramParticlesAttr;
        ParticlesAttr.ParticlesDataAttr localParticlesDataAttr = paramParticlesAttr.getParticlesData();
        loadZipTexture(paramContext, zipPath, paramParticlesAttr.getTexture(), paramParticlesAttr.isDownload());
        initParticlesData(localParticlesDataAttr);
    }

    /**
     * If the bitmap cannot be loaded, textureId keeps its previous value.
     */
    public void loadZipTexture(Context context, String zipPath, String pictureName, boolean isDownload) {
        Bitmap localBitmap = ConfigUtil.loadBitmap(context, zipPath, pictureName, isDownload);
        if (localBitmap != null)
            this.textureId = OpenGLUtils.loadTexture(localBitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void popMatrix() {
        this.matrixData.popMatrix();
    }

    public void pushMatrix() {
        this.matrixData.pushMatrix();
    }

    /**
     * The first argument is a float offset into each 11-float record. 0, 3, 6, 9 and 10 match the
     * order addOneParticle writes position, color, direction, start time and size.
     */
    public void setAttrib() {
        this.vertexArray.setVertexAttribPointer(0, getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT, STRIDE);
        this.vertexArray.setVertexAttribPointer(3 * 1, getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT, STRIDE);
        this.vertexArray.setVertexAttribPointer(3 * 2, getDirectionVectorAttributeLocation(),
                VECTOR_COMPONENT_COUNT, STRIDE);
        this.vertexArray.setVertexAttribPointer(3 * 3, getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        this.vertexArray.setVertexAttribPointer(3 * 3 + 1, getPositionsizeLocation(),
                PARTICLE_POINTSIZE, STRIDE);
    }

    public void setDrawData(PicMoveData paramPicMoveData) {
        this.picMoveData = paramPicMoveData;
    }

    /**
     * Replaces both the array and the VertexArray and resets the ring, which drops all current
     * particles. count must be at least 1; with 0 the array is empty and the first particle write
     * throws ArrayIndexOutOfBoundsException.
     */
    public void setMaxParticleCount(int count) {
        this.maxParticleCount = count;
        this.particles = null;
        this.particles = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.nextParticle = 0;
        this.currentParticleCount = 0;
        this.vertexArray = new VertexArray(this.particles);
    }

    /**
     * Rotates the current matrix in matrixData by degree degrees about the z axis. pushMatrix and
     * popMatrix bracket such changes.
     */
    public void setRotation(float degree) {
        this.matrixData.rotate(degree, 0.0F, 0.0F, 1.0F);
    }

    /**
     * Reads the bitmap from Constant.PARTIAL_DIR/dirName. A null bitmap leaves textureId
     * unchanged.
     */
    public void setTexture(Context context, String dirName, String pictureName, boolean isDownload) {
        Bitmap localBitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, dirName, pictureName, isDownload);
        if (localBitmap != null)
            this.textureId = OpenGLUtils.loadTexture(localBitmap, OpenGLUtils.NO_TEXTURE);
    }

    /**
     * Uploads the given bitmap as a new texture and stores its id.
     */
    public void setTexture(Bitmap paramBitmap) {
        this.textureId = OpenGLUtils.loadTexture(paramBitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTranslate(float x, float y, float z) {
        this.matrixData.translate(x, y, z);
    }

    /**
     * The texture goes on unit 0, and the sampler uniform is set to 0 so the shader reads from
     * that same unit.
     */
    public void setUniforms(float elapsedTime) {
        GLES20.glUniformMatrix4fv(this.uMatrixLocation, 1, false, getFinalMatrix(), 0);
        GLES20.glUniform1f(this.uTimeLocation, elapsedTime);
        GLES20.glUniform1f(this.alphaRateHandle, this.alphaRate);
        GLES20.glUniform1f(this.scaleRateHandle, this.scaleRate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
        GLES20.glUniform1i(this.uTextureUnitLocation, 0);
    }

    /**
     * Every 0.1 s, emits one particle at a random pixel x in 0..1079 and y between window height -
     * 99 and window height. It uses angle variance 0, so the direction stays exactly (0, 0.2, 0)
     * scaled by 1 to just under 2. Size is 15..33 (nextInt(10) * 2 + 15).
     */
    public void timeTest(float time) {
        if (time - this.lastTime > 0.1f) {
            addParticles(new ParticlesData(
                    new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(windowHeigth - random.nextInt(100)), 0), Color.rgb(255, 255, 255), new float[]{0, 0.2f, 0, 0}, 0, 1, time, 1, random.nextInt(10) * 2f + 15));
            this.lastTime = time;
        }
    }

    /**
     * Does nothing until a ParticlesAttr has been set. The download flag is read before
     * serialization and written back after it. The JSON goes to path/fileName, and an IOException
     * is only printed, never thrown.
     */
    public void writeJsonString(String path, String fileName) {
        if (mParticlesAttr == null) return;
        boolean isDownload = mParticlesAttr.isDownload();
        String jsonStr = GsonUtils.toJson(mParticlesAttr);
        mParticlesAttr.setDownload(isDownload);
        File dir = new File(path, fileName);
        try {
            FileUtil.writeSdcardFile(dir.getAbsolutePath(), jsonStr);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTexture(Context context, String fileName) {
        if (mParticlesAttr == null) return;
        String textureName = mParticlesAttr.getTexture();
        boolean isDownload = mParticlesAttr.isDownload();
        Bitmap bitmap = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "", textureName, isDownload);
        writeBitmap(fileName, textureName, bitmap);
    }
}
