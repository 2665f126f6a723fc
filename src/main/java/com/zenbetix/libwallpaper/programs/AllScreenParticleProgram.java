/*
 * Runs a full-screen point-sprite particle system whose particles live in a fixed-size ring buffer
 * of floats, mirrored into a VertexArray. Emitters (addOneTimeParticles, both addParticles
 * overloads, addParticlesList and the addTest/timeTest helpers) all funnel into addOneParticle,
 * which writes one 11-float record into the next slot. Each drawFrame sets the blend factors,
 * turns System.nanoTime into seconds since firstStartTime, emits, then binds the program, uploads
 * matrix, time, rate and texture uniforms, points the attributes at the interleaved buffer and
 * draws currentParticleCount points. initProgram or initZipProgram loads the texture first, then
 * initParticlesData, which resizes the buffer and sets the emission interval, rates and blend
 * factors. writeJsonString and writeTexture export the stored ParticlesAttr and its bitmap.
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

/**
 * 在全屏上显示一个粒子系统
 *
 */
public class AllScreenParticleProgram extends EffectProgram {

    /**
     * Java floats are 4 bytes; used to turn float counts into the byte stride.
     */
    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    private static final int PARTICLE_POINTSIZE = 1;

    /**
     * Each particle is 11 floats: position (3), color (3), direction (3), start time (1), size
     * (1). The offsets in setAttrib must match this layout.
     */
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    + PARTICLE_POINTSIZE;

    /**
     * 11 floats × 4 = 44 bytes between consecutive particles. It repeats the sum in
     * TOTAL_COMPONENT_COUNT, so both must change together.
     */
    private static final int STRIDE = (POSITION_COMPONENT_COUNT
            + COLOR_COMPONENT_COUNT
            + VECTOR_COMPONENT_COUNT
            + PARTICLE_START_TIME_COMPONENT_COUNT
            + PARTICLE_POINTSIZE)
            * BYTES_PER_FLOAT;

    /**
     * Emitter settings used by addOneTimeParticles; while null, that method emits nothing.
     */
    private ParticlesAttr.ParticlesDataAttr pdAttr = null;
    private ParticlesAttr mParticlesAttr;
    /**
     * These strings must match the variable names in the shaders; glGetAttribLocation and
     * glGetUniformLocation return -1 for a name they cannot find.
     */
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
     * Looked up once in the constructor from this.program and reused every frame.
     */
    private final int uMatrixLocation;
    private final int uTimeLocation;
    private final int uTextureUnitLocation;
    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;
    /**
     * Stays -1 until a bitmap loads; setUniforms binds whatever value is here.
     */
    private int textureId = -1;
    private int a_positionsize;
    private int alphaRateHandle;
    private int scaleRateHandle;

    /**
     * Uploaded each frame to the alphaRate uniform; 3.0 applies until initParticlesData copies the
     * configured value.
     */
    private float alphaRate = 3.0f;
    /**
     * Scratch arrays reused for every emitted particle. directionVector is reassigned to the
     * data's own array on each iteration, so it must hold 4 components for multiplyMV.
     */
    private float[] directionVector = new float[4];
    /**
     * Shared by addOneTimeParticles, addTest and timeTest, so calling more than one of them shifts
     * the others' emission intervals.
     */
    private float lastTime = 0.0f;
    /**
     * Capacity of the ring buffer; 100 until setMaxParticleCount is called.
     */
    private int maxParticleCount = 100;
    /**
     * Seconds between bursts in addOneTimeParticles; Integer.MAX_VALUE as a float is about 2.1e9
     * seconds.
     */
    private float onetimes = Integer.MAX_VALUE;
    private float[] particles;
    private ArrayList<ParticlesData> particlesDataList;
    private final Random random = new Random();
    private float[] resultVector = new float[4];
    private float[] rotationMatrix = new float[16];
    private float scaleRate = 0.0f;
    private VertexArray vertexArray;

    private PicMoveData picMoveData = null;
    /**
     * nextParticle is the slot written next and wraps to 0. currentParticleCount grows to
     * maxParticleCount and then stays there, because old slots are overwritten rather than
     * removed.
     */
    private int nextParticle;
    private int currentParticleCount;

    /**
     * Nanosecond base that drawFrame subtracts to get elapsed seconds. initParticleSystem resets
     * it.
     */
    private long firstStartTime;

    /**
     * Screen size in pixels, read once when the object is created. The test emitters use the
     * height as a pixel y value.
     */
    private int windowWidth = DensityUtil.getWindowWidth();
    private int windowHeigth = DensityUtil.getWindowHeigth();
    /**
     * Holds the projection, camera and model transforms; getFinalMatrix supplies the combined
     * u_Matrix.
     */
    private MatrixData matrixData = new MatrixData();

    /**
     * Calls GLES20, so it must run on a thread with a current GL context. The buffer is allocated
     * before any locations are queried.
     */
    public AllScreenParticleProgram(Context context) {
        super(context, R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
        this.initParticleSystem();
        this.uMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MATRIX);
        this.uTimeLocation = GLES20.glGetUniformLocation(this.program, U_TIME);
        this.uTextureUnitLocation = GLES20.glGetUniformLocation(this.program, U_TEXTURE_UNIT);
        this.aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        this.aColorLocation = GLES20.glGetAttribLocation(this.program, A_COLOR);
        this.aDirectionVectorLocation = GLES20.glGetAttribLocation(this.program, A_DIRECTION_VECTOR);
        this.aParticleStartTimeLocation = GLES20.glGetAttribLocation(this.program, A_PARTICLE_START_TIME);
        this.a_positionsize = GLES20.glGetAttribLocation(this.program, A_POSITIONSIZE);
        // These two uniforms are looked up by literal names rather than constants.
        this.alphaRateHandle = GLES20.glGetUniformLocation(this.program, "alphaRate");
        this.scaleRateHandle = GLES20.glGetUniformLocation(this.program, "scaleRate");
    }

    /**
     * Writes one particle into slot nextParticle and uploads only those 11 floats. For example,
     * with a capacity of 100, the 101st call wraps to slot 0 and overwrites the oldest particle,
     * while currentParticleCount stays at 100.
     */
    private void addOneParticle(Geometry.Point point, int color, Geometry.Vector vector, float startTime, float particleSize) {
        // The offset comes from the slot before the increment, so this call writes the slot
        // nextParticle pointed at on entry.
        int offset = this.nextParticle * TOTAL_COMPONENT_COUNT;
        ++this.nextParticle;
        int currentParticleCount = this.currentParticleCount;
        final int maxParticleCount = this.maxParticleCount;
        if (currentParticleCount < maxParticleCount) {
            this.currentParticleCount = currentParticleCount + 1;
        }
        if (this.nextParticle == maxParticleCount) {
            this.nextParticle = 0;
        }
        final float[] particles = this.particles;
        // The positionN chain walks offset+0 through offset+10 in layout order. For slot 2 the
        // offset is 22, so the start time lands at index 31 and the size at index 32.
        int position = offset + 1;
        particles[offset] = point.x;
        int position2 = position + 1;
        particles[position] = point.y;
        int position3 = position2 + 1;
        particles[position2] = point.z;
        int position4 = position3 + 1;
        // Channels 0..255 are scaled to 0..1, so white becomes 1, 1, 1. The alpha channel is not
        // stored.
        particles[position3] = Color.red(color) / 255.0f;
        int position5 = position4 + 1;
        particles[position4] = Color.green(color) / 255.0f;
        int position6 = position5 + 1;
        particles[position5] = Color.blue(color) / 255.0f;
        int position7 = position6 + 1;
        particles[position6] = vector.x;
        int position8 = position7 + 1;
        particles[position7] = vector.y;
        int position9 = position8 + 1;
        particles[position8] = vector.z;
        particles[position9] = startTime;
        particles[position9 + 1] = particleSize;
        // Only the changed 11-float range is pushed, not the whole buffer.
        this.vertexArray.updateBuffer(particles, offset, TOTAL_COMPONENT_COUNT);
    }

    public void addOneTimeParticles(float currentTime) {
        // Emits on the first call, while lastTime is still 0, and after that only when more than
        // onetimes seconds have passed. With the default onetimes of Integer.MAX_VALUE, only the first
        // call emits until initParticlesData sets a value. lastTime advances even when pdAttr is
        // null, so that call emits nothing.
        if (this.lastTime == 0 || currentTime - this.lastTime > onetimes) {
            if (this.pdAttr != null) {
                // nextInt needs a positive bound, so getRandonX1, getRandonY1 and getSizeRandon1
                // must be above zero or this throws. Each pixel value is nextInt(a) * b + c; for
                // example, a=10, b=108, c=0 gives x in 0, 108 … 972. The start time 0 given here
                // is not used, because the addParticles call below stamps every particle with
                // currentTime.
                ParticlesData pd = new ParticlesData(
                        new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(this.pdAttr.getRandonX1())
                                * this.pdAttr.getRandonX2() + this.pdAttr.getRandonX3()),
                                CoordinateConvert.toGLY(random.nextInt(this.pdAttr.getRandonY1()) * this.pdAttr.getRandonY2() + this.pdAttr.getRandonY3()), 0.0f),
                        Color.rgb(255, 255, 255),
                        this.pdAttr.getDirection(),
                        this.pdAttr.getAngleVariance(),
                        this.pdAttr.getSpeedVariance(),
                        0,
                        this.pdAttr.getCount(),
                        random.nextInt(this.pdAttr.getSizeRandon1()) * this.pdAttr.getSizeRandon2() + this.pdAttr.getSizeRandon3()
                );
                // This overload stamps every particle with currentTime, which lies on the same
                // clock as u_Time.
                this.addParticles(pd, currentTime);
            }
            this.lastTime = currentTime;
        }
    }

    /**
     * Emits getCount particles, all at the data's position. Each direction is the data's
     * 4-component vector rotated by random Euler angles (in degrees) of up to ±angleVariance/2 per
     * axis, then scaled by a speed factor in [1, 1+speedVariance). For example, angleVariance 5
     * gives tilts within ±2.5°, and speedVariance 1 gives factors from 1 up to 2. Start times come
     * from the data.
     */
    public void addParticles(ParticlesData particlesData) {
        float startTime = particlesData.getStartTime();
        int particleCount = particlesData.getCount();
        float angleVariance = particlesData.getAngleVariance();
        float speedVariance = particlesData.getSpeedVariance();
        for (int i = 0; i < particleCount; ++i) {
            this.directionVector = particlesData.getDirectionVector();
            // Three separate nextFloat draws give each axis its own rotation. With angleVariance 0
            // the matrix is the identity and the direction is unchanged.
            Matrix.setRotateEulerM(this.rotationMatrix, 0, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0, this.directionVector, 0);
            // The factor is at least 1, so randomness only makes particles faster, never slower.
            final float speedAdjustment = this.random.nextFloat() * speedVariance + 1.0f;
            this.addOneParticle(particlesData.getPosition(), particlesData.getColor(), new Geometry.Vector(this.resultVector[0] * speedAdjustment, this.resultVector[1] * speedAdjustment, speedAdjustment * this.resultVector[2]), startTime, particlesData.getParticleSize());
        }
    }

    /**
     * Same emission as the overload above, except the caller's startTime replaces the data's own
     * start time.
     */
    public void addParticles(ParticlesData particlesData, float startTime) {
        int particleCount = particlesData.getCount();
        float angleVariance = particlesData.getAngleVariance();
        float speedVariance = particlesData.getSpeedVariance();
        for (int i = 0; i < particleCount; ++i) {
            this.directionVector = particlesData.getDirectionVector();
            Matrix.setRotateEulerM(this.rotationMatrix, 0, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0, this.directionVector, 0);
            final float speedAdjustment = this.random.nextFloat() * speedVariance + 1.0f;
            this.addOneParticle(particlesData.getPosition(), particlesData.getColor(), new Geometry.Vector(this.resultVector[0] * speedAdjustment, this.resultVector[1] * speedAdjustment, speedAdjustment * this.resultVector[2]), startTime, particlesData.getParticleSize());
        }
    }

    /**
     * 根据传入的数据绘制一个粒子效果.
     *
     * @param particlesDataList
     */
    public void addParticlesList(ArrayList<ParticlesData> particlesDataList) {
        // Keeps a reference to the list and emits exactly one particle per entry, ignoring each
        // entry's getCount. An empty list emits nothing.
        this.particlesDataList = particlesDataList;
        for (int i = 0; i < particlesDataList.size(); i++) {
            ParticlesData singleParticlesData = particlesDataList.get(i);
            float startTime = singleParticlesData.getStartTime();
            float angleVariance = singleParticlesData.getAngleVariance();
            float speedVariance = singleParticlesData.getSpeedVariance();
            this.directionVector = singleParticlesData.getDirectionVector();
            Matrix.setRotateEulerM(this.rotationMatrix, 0, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance, (this.random.nextFloat() - 0.5f) * angleVariance);
            Matrix.multiplyMV(this.resultVector, 0, this.rotationMatrix, 0, this.directionVector, 0);
            final float speedAdjustment = this.random.nextFloat() * speedVariance + 1.0f;
            this.addOneParticle(singleParticlesData.getPosition(), singleParticlesData.getColor(), new Geometry.Vector(this.resultVector[0] * speedAdjustment, this.resultVector[1] * speedAdjustment, speedAdjustment * this.resultVector[2]), startTime, singleParticlesData.getParticleSize());
        }
    }

    /**
     * When more than 0.2 s have passed since lastTime, emits one particle. Its x is a random pixel
     * from 0 to 1079, its y is the window height, it points up along y, and its size is 30 to 87
     * in steps of 3.
     */
    public void addTest(float currentTime) {
        if (currentTime - this.lastTime > 0.2f) {
            ParticlesData pd = new ParticlesData(
                    new Geometry.Point(CoordinateConvert.toGLX(this.random.nextInt(1080)), CoordinateConvert.toGLY(this.windowHeigth), 0.0f),
                    Color.rgb(255, 255, 255),
                    new float[]{0.0f, 0.2f, 0.0f, 0.0f},
                    5.0f,
                    1.0f,
                    currentTime,
                    1,
                    30.0f + 3.0f * this.random.nextInt(20)
            );
            this.addParticles(pd);
            this.lastTime = currentTime;
        }
    }

    /**
     * Empties the ring at the current capacity and zeroes the GPU copy through clearBuffer. Until
     * new particles are added, draw passes a count of 0.
     */
    public void clearParticle() {
        this.particles = null;
        this.particles = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.nextParticle = 0;
        this.currentParticleCount = 0;
        this.vertexArray.clearBuffer(this.particles);
    }

    /**
     * Draws only the filled slots as points. The first currentParticleCount slots are always the
     * filled ones, because slots fill from 0 upward before the ring wraps.
     */
    public void draw() {
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, this.currentParticleCount);
    }

    @Override
    public void drawFrame() {
        // sfactor and dfactor come from the base class and are overwritten by initParticlesData.
        GLES20.glBlendFunc(sfactor, dfactor);
        // Elapsed seconds as a float, on the same base as the start times stored by
        // addOneTimeParticles.
        float totalTime = (System.nanoTime() - firstStartTime) / 1000000000.0f;

        // Emission runs before setAttrib and draw, so particles added this frame are drawn in it.
        addOneTimeParticles(totalTime);
        useProgram();
        setUniforms(totalTime);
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
        return matrixData.getFinalMatrix();
    }

    public long getFirstStartTime() {
        return firstStartTime;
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
        return 6;
    }

    public int getTexture() {
        return this.textureId;
    }

    @Override
    public void initMatrix(float ratio) {
        // The camera sits at z=3 looking at the origin, so the z=0 plane used by the emitters lies
        // 3 away, inside the near/far range 1..10. The view spans ±ratio in x and ±1 in y.
        matrixData.setProjectOrtho(-ratio, ratio, -1.0f, 1.0f, 1.0f, 10.0f);
        matrixData.setCamera(0.0f, 0.0f, 3.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
    }

    /**
     * Allocates the buffer at the current maxParticleCount, wraps it in a new VertexArray and
     * restarts the clock. It does not reset nextParticle or currentParticleCount.
     */
    public void initParticleSystem() {
        this.particles = new float[this.maxParticleCount * TOTAL_COMPONENT_COUNT];
        this.vertexArray = new VertexArray(this.particles);
        firstStartTime = System.nanoTime();
    }

    /**
     * With a null attr this only clears pdAttr and keeps the earlier rates, interval and blend
     * factors. Otherwise, resizing the buffer through setMaxParticleCount discards every existing
     * particle.
     */
    public void initParticlesData(ParticlesAttr.ParticlesDataAttr attr) {
        this.pdAttr = attr;
        if (this.pdAttr != null) {
            this.setMaxParticleCount(this.pdAttr.getMaxCount());
            this.onetimes = this.pdAttr.getOnetimes();
            this.alphaRate = this.pdAttr.getAlphaRate();
            this.sfactor = this.pdAttr.getSfactor();
            this.dfactor = this.pdAttr.getDfactor();
            this.scaleRate = this.pdAttr.getScaleRate();
        }
    }

    /**
     * Loads the texture from Constant.PARTIAL_DIR with an empty directory name, then applies the
     * emitter settings. The texture upload needs a current GL context.
     */
    public void initProgram(Context context, ParticlesAttr particlesAttr) {
        this.mParticlesAttr = particlesAttr;
        ParticlesAttr.ParticlesDataAttr pda = particlesAttr.getParticlesData();
        this.setTexture(context, "", particlesAttr.getTexture(), particlesAttr.isDownload());
        this.initParticlesData(pda);
    }

    /**
     * Same as initProgram, but the texture bitmap comes from the given zip path.
     */
    public void initZipProgram(Context context, String zipPath, ParticlesAttr particlesAttr) {
        this.mParticlesAttr = particlesAttr;
        ParticlesAttr.ParticlesDataAttr pda = particlesAttr.getParticlesData();
        this.loadZipTexture(context, zipPath, particlesAttr.getTexture(), particlesAttr.isDownload());
        this.initParticlesData(pda);
    }

    /**
     * If no bitmap is returned, textureId keeps its previous value.
     */
    public void loadZipTexture(Context context, String zipPath, String pictureName, boolean isDownload) {
        Bitmap b = ConfigUtil.loadBitmap(context, zipPath, pictureName, isDownload);
        if (b != null) {
            this.textureId = OpenGLUtils.loadTexture(b, OpenGLUtils.NO_TEXTURE);
        }
    }

    /**
     * Restores the model matrix saved by pushMatrix; calls must pair with pushMatrix.
     */
    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    /**
     * Offsets 0, 3, 6, 9 and 10 count float components and match the 11-float layout. Each
     * attribute uses the 44-byte stride to step to the next particle.
     */
    public void setAttrib() {
        vertexArray.setVertexAttribPointer(0, this.getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(3, this.getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(6, this.getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(9, this.getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(10, this.getPositionsizeLocation(), PARTICLE_POINTSIZE, STRIDE);
    }

    public void setDrawData(PicMoveData data) {
        this.picMoveData = data;
    }

    /**
     * Replaces the buffer with a zeroed one of count × 11 floats and resets the ring. The new
     * VertexArray drops every particle emitted before.
     */
    public void setMaxParticleCount(int count) {
        this.maxParticleCount = count;
        this.particles = new float[count * TOTAL_COMPONENT_COUNT];
        this.nextParticle = 0;
        this.currentParticleCount = 0;
        this.vertexArray = new VertexArray(this.particles);
    }

    /**
     * Rotates the model matrix about the z axis, the screen normal, by the given degrees.
     */
    public void setRotation(float degree) {
        matrixData.rotate(degree, 0.0f, 0.0f, 1.0f);
    }

    /**
     * Reads the bitmap from Constant.PARTIAL_DIR/dirName. If it is null, the current textureId
     * stays in place.
     */
    public void setTexture(Context context, String dirName, String pictureName, boolean isDownload) {
        Bitmap b = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, dirName, pictureName, isDownload);
        if (b != null) {
            this.textureId = OpenGLUtils.loadTexture(b, OpenGLUtils.NO_TEXTURE);
        }
    }

    public void setTexture(Bitmap bitmap) {
        this.textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);
    }

    public void setUniforms(float elapsedTime) {
        // u_Time uses the same seconds base as the start times stored in each particle, so the
        // shader can compare the two.
        GLES20.glUniformMatrix4fv(this.uMatrixLocation, 1, false, getFinalMatrix(), 0);
        GLES20.glUniform1f(this.uTimeLocation, elapsedTime);

        // 淡出效果控制
        GLES20.glUniform1f(this.alphaRateHandle, this.alphaRate);
        // 缩放效果控制
        GLES20.glUniform1f(this.scaleRateHandle, this.scaleRate);

        // The texture is bound on unit 0, and the sampler uniform is set to the same unit 0; the
        // two must agree.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(this.uTextureUnitLocation, 0);
    }

    /**
     * When more than 0.1 s have passed since lastTime, emits one particle. It has no angle spread,
     * a random x from 0 to 1079, a y within 100 pixels below the window height, and a size of 15
     * to 33 in steps of 2.
     */
    public void timeTest(float time) {
        if (time - lastTime > 0.1f) {
            ParticlesData pd = new ParticlesData(
                    new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(1080)), CoordinateConvert.toGLY(windowHeigth - random.nextInt(100)), 0),
                    Color.rgb(255, 255, 255),
                    new float[]{0.0f, 0.2f, 0.0f, 0.0f},
                    0.0f,
                    1.0f,
                    time,
                    1,
                    15.0f + 2.0f * this.random.nextInt(10)
            );
            this.addParticles(pd);
            this.lastTime = time;
        }
    }

    /**
     * @param pathName 存储目录的绝对路径
     * @param fileName 文件名称
     */
    @Override
    public void writeJsonString(String pathName, String fileName) {
        // Without a stored configuration, nothing is written.
        if (mParticlesAttr == null) {
            return;
        }
        // The download flag is read before serialization and set back on mParticlesAttr
        // afterwards.
        boolean isDownload = mParticlesAttr.isDownload();
        String json = GsonUtils.toJson(mParticlesAttr);
        mParticlesAttr.setDownload(isDownload);

        File file = new File(pathName, fileName);
        try {
            // An IOException is only printed; the caller is not told that the write failed.
            FileUtil.writeSdcardFile(file.getAbsolutePath(), json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeTexture(Context context, String path) {
        // Reloads the configured bitmap by name from Constant.PARTIAL_DIR and passes it to
        // writeBitmap, even if loading returned null.
        if (mParticlesAttr == null) {
            return;
        }
        String pictureName = mParticlesAttr.getTexture();
        boolean isDownload = mParticlesAttr.isDownload();
        Bitmap b = ConfigUtil.loadDiyBitmap(context, Constant.PARTIAL_DIR, "", pictureName, isDownload);
        writeBitmap(path, pictureName, b);
    }

}
