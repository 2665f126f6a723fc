/*
 * Runs a point-sprite particle system on the GPU. Particles live in a fixed-size ring of floats,
 * eleven per particle, and each new particle is uploaded to a VertexArray on its own. The add
 * methods tilt a base direction by a random Euler rotation and scale it by a random speed factor,
 * then pass it to addOneParticle, which overwrites the oldest slot once the ring is full. Each
 * drawFrame spawns a batch when the configured interval has passed, then activates the program,
 * sets the matrix, time and texture uniforms, binds the five attributes and draws the live
 * particles as GL_POINTS. Transforms come from one MatrixData, prepared by initMatrix and the
 * push, pop, translate and rotate calls, and spawning stays off until initParticlesData gets a
 * non-null value.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.Matrix;

import com.zenbetix.libwallpaper.R;
import com.zenbetix.libwallpaper.beans.ParticlesAttr;
import com.zenbetix.libwallpaper.beans.ParticlesData;
import com.zenbetix.libwallpaper.beans.PicMoveData;
import com.zenbetix.libwallpaper.utils.CoordinateConvert;
import com.zenbetix.libwallpaper.utils.DensityUtil;
import com.zenbetix.libwallpaper.utils.Geometry;
import com.zenbetix.libwallpaper.utils.MatrixData;
import com.zenbetix.libwallpaper.utils.OpenGLUtils;
import com.zenbetix.libwallpaper.utils.VertexArray;

import java.util.ArrayList;
import java.util.Random;

import static android.opengl.GLES20.GL_ONE;
import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_POINTS;
import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE_2D;
import static android.opengl.GLES20.glActiveTexture;
import static android.opengl.GLES20.glBindTexture;
import static android.opengl.GLES20.glBlendFunc;
import static android.opengl.GLES20.glDrawArrays;
import static android.opengl.GLES20.glGetAttribLocation;
import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform1i;
import static android.opengl.GLES20.glUniformMatrix4fv;

/**
 * Holds the shader locations, the particle ring state and the spawn timer. All timing is in
 * seconds since firstStartTime, which is set when the particle system is initialised.
 */
public class ParticleShaderProgram extends EffectProgram {

    protected final String U_COLOR = "u_Color";
    protected final String U_MATRIX = "u_Matrix";
    protected final String U_TEXTURE_UNIT = "u_TextureUnit";
    protected final String U_TIME = "u_Time";

    protected final String A_POSITION = "a_Position";
    protected final String A_DIRECTION_VECTOR = "a_DirectionVector";
    protected final String A_PARTICLE_START_TIME = "a_ParticleStartTime";
    protected final String A_TEXTURE_COORDINATES = "a_TextureCoordinates";
    protected final String A_COLOR = "a_Color";
    protected final String A_POSITIONSIZE = "aPositionSize";

    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int DIRECTION_VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_POINTSIZE = 1;
    /**
     * Each particle takes 3 position + 3 direction + 1 start time + 3 color + 1 size = 11 floats.
     * The order of this sum differs from the buffer layout, which addOneParticle and setAttrib fix
     * as position, color, direction, start time, size.
     */
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT
                    + DIRECTION_VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + PARTICLE_POINTSIZE
            ;
    /**
     * Byte distance between consecutive particles: 11 floats × 4 bytes = 44. Every attribute uses
     * it as its stride, so each one reads its own field from the next particle.
     */
    private static final int STRIDE = (
            POSITION_COMPONENT_COUNT
                    + DIRECTION_VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + PARTICLE_POINTSIZE)
            * BYTES_PER_FLOAT;

    private final int uMatrixLocation;
    private final int uTimeLocation;
    private final int uTextureUnitLocation;

    private final int aPositionLocation;
    private final int aColorLocation;
    private final int aDirectionVectorLocation;
    private final int aParticleStartTimeLocation;
    private int a_positionsize;

    private float[] particles;
    private MatrixData matrixData;
    private VertexArray vertexArray;

    /**
     * Ring capacity. The particles array holds maxParticleCount × 11 floats, 1100 by default, and
     * setMaxParticleCount reallocates it.
     */
    private int maxParticleCount = 100;
    /**
     * Number of slots holding data. It grows up to maxParticleCount and then stays there, and draw
     * uses it as the vertex count.
     */
    private int currentParticleCount;
    /**
     * Slot the next particle will overwrite. It wraps to 0 at maxParticleCount, so once the ring
     * is full it points at the oldest particle.
     */
    private int nextParticle;

    private long firstStartTime;
    private int textureId = -1;

    private ArrayList<ParticlesData> particlesDataList;

    private int windowWidth;
    private int windowHeigth;

    /**
     * Field initializers such as random and onetimes run before this body, so initParticleSystem
     * can rely on them. Locations are looked up in the program built by the superclass, and GL
     * returns -1 for names the linked shader does not use.
     */
    public ParticleShaderProgram(Context context) {
        super(context, R.raw.vertex_particle_timealpha_shader, R.raw.fragment_particle_timealpha_shader);
        windowWidth = DensityUtil.getWindowWidth();
        windowHeigth = DensityUtil.getWindowHeigth();
        matrixData = new MatrixData();
        initParticleSystem();
        uMatrixLocation = glGetUniformLocation(program, U_MATRIX);
        uTimeLocation = glGetUniformLocation(program, U_TIME);
        uTextureUnitLocation = glGetUniformLocation(program, U_TEXTURE_UNIT);

        aPositionLocation = glGetAttribLocation(program, A_POSITION);
        aColorLocation = glGetAttribLocation(program, A_COLOR);
        aDirectionVectorLocation = glGetAttribLocation(program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = glGetAttribLocation(program, A_PARTICLE_START_TIME);

        a_positionsize = glGetAttribLocation(program, A_POSITIONSIZE);
    }

    /**
     * Adds exactly one particle per list entry, ignoring each entry's count, and keeps a reference
     * to the list. Each entry's own start time is written to the buffer.
     */
    public void addParticlesList(ArrayList<ParticlesData> particlesData) {
        particlesDataList = particlesData;

        for (int i = 0; i < particlesDataList.size(); i++) {
            ParticlesData pdata = particlesDataList.get(i);

            final float currentTime = pdata.getStartTime();
            float angleVarianceInDegrees = pdata.getAngleVariance();
            float speedVariance = pdata.getSpeedVariance();

            // The field is rebound to the data's own array. multiplyMV reads it as a 4-component
            // vector, so its fourth value acts as w, and addTest and timeTest pass 0 there.
            directionVector = pdata.getDirectionVector();
            // Each axis angle is uniform in [-variance/2, variance/2). With a variance of 5
            // degrees, every Euler angle falls between -2.5 and 2.5 degrees, which spreads
            // particles in a narrow cone around the base direction.
            Matrix.setRotateEulerM(
                    rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees
            );

            //用一个矩阵乘一个向量，结果矢量被存入结果数组
            //下一个参数是结果数组的偏移量
            Matrix.multiplyMV(
                    resultVector, 0,
                    rotationMatrix, 0,
                    directionVector, 0
            );

            // Speed factor in [1, 1 + speedVariance). With speedVariance 1, a particle moves
            // between one and two times the length of the rotated base vector.
            float thisSpeed = 1.0f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(
                    resultVector[0] * thisSpeed,
                    resultVector[1] * thisSpeed,
                    resultVector[2] * thisSpeed
            );
            //这里的currentTime 不用修改
            addOneParticle(pdata.getPosition(), pdata.getColor(), thisDirection, currentTime, pdata.getParticleSize());
        }

    }

    /**
     * Spawns pdata.getCount() particles that share position, color and size. Each gets its own
     * random direction and speed, and all are stamped with the data's start time.
     */
    public void addParticles(ParticlesData pdata) {
        final float currentTime = pdata.getStartTime();

        int count = pdata.getCount();
        float angleVarianceInDegrees = pdata.getAngleVariance();
        float speedVariance = pdata.getSpeedVariance();

        for (int i = 0; i < count; i++) {
            directionVector = pdata.getDirectionVector();
            Matrix.setRotateEulerM(
                    rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees
            );

            //用一个矩阵乘一个向量，结果矢量被存入结果数组
            //下一个参数是结果数组的偏移量
            Matrix.multiplyMV(
                    resultVector, 0,
                    rotationMatrix, 0,
                    directionVector, 0
            );

            float thisSpeed = 1.0f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(
                    resultVector[0] * thisSpeed,
                    resultVector[1] * thisSpeed,
                    resultVector[2] * thisSpeed
            );
            //这里的currentTime 不用修改
            addOneParticle(pdata.getPosition(), pdata.getColor(), thisDirection, currentTime, pdata.getParticleSize());
        }


    }

    /**
     * Works like the one-argument overload but stamps every particle with the given currentTime
     * instead of the data's start time. A batch made during a frame therefore starts at that
     * frame's shader time.
     */
    public void addParticles(ParticlesData pdata, float currentTime) {

        int count = pdata.getCount();
        float angleVarianceInDegrees = pdata.getAngleVariance();
        float speedVariance = pdata.getSpeedVariance();

        for (int i = 0; i < count; i++) {
            directionVector = pdata.getDirectionVector();
            Matrix.setRotateEulerM(
                    rotationMatrix, 0,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees,
                    (random.nextFloat() - 0.5f) * angleVarianceInDegrees
            );

            //用一个矩阵乘一个向量，结果矢量被存入结果数组
            //下一个参数是结果数组的偏移量
            Matrix.multiplyMV(
                    resultVector, 0,
                    rotationMatrix, 0,
                    directionVector, 0
            );

            float thisSpeed = 1.0f + random.nextFloat() * speedVariance;
            Geometry.Vector thisDirection = new Geometry.Vector(
                    resultVector[0] * thisSpeed,
                    resultVector[1] * thisSpeed,
                    resultVector[2] * thisSpeed
            );
            //这里的currentTime 不用修改
            addOneParticle(pdata.getPosition(), pdata.getColor(), thisDirection, currentTime, pdata.getParticleSize());
        }

    }

    /**
     * Writes one particle into slot nextParticle and advances the ring. With the default capacity
     * of 100, the hundredth particle goes to slot 99 and resets nextParticle to 0, so the 101st
     * overwrites slot 0, the oldest, while currentParticleCount stays at 100. Slots fill from 0
     * upward before any wrap, so the first currentParticleCount slots are always the filled ones.
     */
    private void addOneParticle(Geometry.Point pos, int color, Geometry.Vector dirVector, float currentTime, float particleSize) {

        //nextParticle 哪个位置最新分配的超出最大值后重新0，如第一个最先加载的粒子，到最大数量的时候，nextParticle为0，再使用的时候，在前面被处理。
        int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        int currentOffset = particleOffset;
        nextParticle++;
        //如 当前粒子少于最大粒子，增加当前粒子数
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount++;
        }
        //当加到最大值的时候 重新置0
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }

        particles[currentOffset++] = pos.x;
        particles[currentOffset++] = pos.y;
        particles[currentOffset++] = pos.z;

        //Gles2.0 色值是0-1
        particles[currentOffset++] = Color.red(color) / 255f;
        particles[currentOffset++] = Color.green(color) / 255f;
        particles[currentOffset++] = Color.blue(color) / 255f;

        particles[currentOffset++] = dirVector.x;
        particles[currentOffset++] = dirVector.y;
        particles[currentOffset++] = dirVector.z;

        // On drawFrame's spawning path, this is the same seconds-since-firstStartTime value that
        // setUniforms sends as u_Time.
        particles[currentOffset++] = currentTime;

        particles[currentOffset++] = particleSize;

        //只更新一个particle重置对应的particle数据以提升性能
        vertexArray.updateBuffer(
                particles,
                particleOffset,
                TOTAL_COMPONENT_COUNT);
    }

    /**
     * At most once per 0.2 s, spawns one particle at pixel y 0 and a random pixel x from 0 to
     * 1079, moving toward negative GL y with a 5 degree angle variance. Its size is 3 × (0..19) +
     * 30, so 30 to 87. It shares lastTime with timeTest and addOneTimeParticles, so calling more
     * than one of them runs them off a single timer.
     */
    public void addTest(float currentTime) {
        if (currentTime - lastTime > 0.2f) {
            Geometry.Point point;
            int x = random.nextInt(1080);

            point = new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(0f), 0f);
            float[] dirVector = {0f, -0.2f, 0f, 0};

            int randomSize0 = random.nextInt(20);
            float particleSize = 3f * randomSize0 + 30f;

            ParticlesData pdata = new ParticlesData(point, Color.rgb(255, 255, 255), dirVector, 5.0f, 1f, currentTime, 1, particleSize);

            addParticles(pdata);
            lastTime = currentTime;
        }
    }

    /**
     * Every 0.1 s, spawns one particle at pixel y between windowHeigth - 99 and windowHeigth,
     * moving toward positive GL y. The angle variance is 0, so only the speed varies. The size is
     * 2 × (0..9) + 15, so 15 to 33.
     */
    public void timeTest(float currentTime) {
        if (currentTime - lastTime > 0.1f) {
            Geometry.Point point;
            int x = random.nextInt(1080);
            int y = windowHeigth - random.nextInt(100);

            point = new Geometry.Point(CoordinateConvert.toGLX(x), CoordinateConvert.toGLY(y), 0f);
            float[] dirVector = {0f, 0.2f, 0f, 0};

            int randomSize0 = random.nextInt(10);
            float particleSize = 2f * randomSize0 + 15f;

            ParticlesData pdata = new ParticlesData(point, Color.rgb(255, 255, 255), dirVector, 0.0f, 1f, currentTime, 1, particleSize);

            addParticles(pdata);
            lastTime = currentTime;
        }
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
     * Allocates a zeroed ring for the current capacity and restarts the clock from
     * System.nanoTime, so elapsed time in drawFrame starts near zero. It does not reset
     * nextParticle or currentParticleCount.
     */
    public void initParticleSystem() {
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        firstStartTime = System.nanoTime();
    }

    /**
     * Empties the ring by swapping in a zeroed array and resetting both counters, so draw renders
     * nothing until new particles arrive. Unlike setMaxParticleCount, it keeps the existing
     * VertexArray and refills it through clearBuffer.
     */
    public void clearParticle() {
        particles = null;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray.clearBuffer(particles);
    }

    public void popMatrix() {
        matrixData.popMatrix();
    }

    public void pushMatrix() {
        matrixData.pushMatrix();
    }

    /**
     * Drops every particle and builds a new array and VertexArray sized for the new capacity. The
     * counters must reset here, or an old nextParticle could index past a smaller array.
     */
    public void setMaxParticleCount(int maxParticleCount) {
        this.maxParticleCount = maxParticleCount;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray = new VertexArray(particles);
    }

    /**
     * Rotates about the z axis, which points toward the camera set in initMatrix, so particles
     * turn within the view plane.
     */
    public void setRotation(float angleInDegress) {
        matrixData.rotate(angleInDegress, 0f, 0f, 1f);
    }

    /**
     * Uploads the bitmap as a new texture through OpenGLUtils and keeps its id for setUniforms. It
     * needs a current GL context.
     */
    public void setTexture(Bitmap bitmap) {
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void setTranslate(float x, float y, float z) {
        matrixData.translate(x, y, z);

    }

    @Override
    public void initMatrix(float ratio) {
        // x spans -ratio..ratio and y spans -1..1. With the camera at z = 3 looking at the origin,
        // the z = 0 plane is 3 units away, inside the near/far range of 1..10.
        matrixData.setProjectOrtho(-ratio, ratio, -1, 1, 1, 10);
        matrixData.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    /**
     * Uniform calls apply to the program in use, so useProgram must run first, as it does in
     * drawFrame. The sampler is set to unit 0, where textureId is bound just before.
     */
    public void setUniforms(float elapsedTime) {
        glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
        glUniform1f(uTimeLocation, elapsedTime);
        //    GL_TEXTURE0 + N也可以写成GL_TEXTURE1这样来代替
        glActiveTexture(GL_TEXTURE0);
        glBindTexture(GL_TEXTURE_2D, textureId);
        glUniform1i(uTextureUnitLocation, 0);
    }

    /**
     * Offsets are in floats and follow the layout addOneParticle writes: position 0, color 3,
     * direction 6, start time 9, size 10, all with the 44-byte STRIDE. Any change to the write
     * order in addOneParticle needs the same change here.
     */
    public void setAttrib() {
        vertexArray.setVertexAttribPointer(
                0,
                getPositionAttributeLocation(),
                POSITION_COMPONENT_COUNT,
                STRIDE
        );

        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT,
                getColorAttributeLocation(),
                COLOR_COMPONENT_COUNT,
                STRIDE
        );

        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT,
                getDirectionVectorAttributeLocation(),
                DIRECTION_VECTOR_COMPONENT_COUNT,
                STRIDE
        );

        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + DIRECTION_VECTOR_COMPONENT_COUNT,
                getParticleStartTimeAttributeLocation(),
                PARTICLE_START_TIME_COMPONENT_COUNT,
                STRIDE
        );

        vertexArray.setVertexAttribPointer(
                POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + DIRECTION_VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT,
                getPositionsizeLocation(),
                PARTICLE_POINTSIZE,
                STRIDE
        );
    }

    /**
     * Draws slots 0 through currentParticleCount - 1, which are exactly the filled slots.
     */
    public void draw() {
        glDrawArrays(GL_POINTS, 0, currentParticleCount);
    }

    /**
     * The rotation and result arrays are scratch space reused for every particle: 16 floats hold a
     * 4×4 matrix and 4 hold a homogeneous vector.
     */
    private float[] directionVector = new float[4];
    private float[] rotationMatrix = new float[16];
    private float[] resultVector = new float[4];
    /**
     * Time in seconds of the last spawn, shared by addTest, timeTest and addOneTimeParticles.
     */
    private float lastTime = 0f;
    private final Random random = new Random();

    private  PicMoveData picMoveData=null;

    //每隔onetimes秒按pdAttr的参数添加一批粒子
    public void addOneTimeParticles(float currentTime) {
        if (currentTime - lastTime > onetimes) {
            if (pdAttr!=null) {
                // Pixel x is nextInt(RandonX1) × RandonX2 + RandonX3, so with 10, 100 and 40 it is
                // one of 40, 140, …, 940; y and size follow the same pattern. nextInt throws
                // IllegalArgumentException when a bound is zero or negative. The batch is stamped
                // with currentTime through the two-argument addParticles.
                addParticles(new ParticlesData(new Geometry.Point(CoordinateConvert.toGLX(random.nextInt(pdAttr.getRandonX1())*pdAttr.getRandonX2()+pdAttr.getRandonX3()), CoordinateConvert.toGLY(random.nextInt(pdAttr.getRandonY1())*pdAttr.getRandonY2()+pdAttr.getRandonY3()), 0), Color.rgb(255, 255, 255), pdAttr.getDirection(), pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0, pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3()), currentTime);
            }

            lastTime = currentTime;
        }
    }

    @Override
    public void drawFrame() {
        // The source color is added as is, while the destination is scaled by one minus the source
        // alpha.
        glBlendFunc(GL_ONE,GL_ONE_MINUS_SRC_ALPHA);

        // Elapsed seconds since initParticleSystem; for example, 2,500,000,000 ns gives 2.5.
        // Spawning and u_Time both use this one value.
        float currentTime = (System.nanoTime() - getFirstStartTime()) / 1000000000f;

        // Spawning runs before drawing, so particles added this frame are already in the buffer
        // and counted by draw.
        addOneTimeParticles(currentTime);

        useProgram();
        setUniforms(currentTime);
        setAttrib();
        draw();

    }

    private ParticlesAttr.ParticlesDataAttr pdAttr = null;

    /**
     * Spawn interval in seconds. Integer.MAX_VALUE keeps addOneTimeParticles from firing until
     * initParticlesData sets a real interval.
     */
    private float onetimes = Integer.MAX_VALUE;

    /**
     * A non-null value resizes the ring, dropping all current particles, and sets the spawn
     * interval. Null stops spawning but keeps the previous capacity and interval.
     */
    public void initParticlesData(ParticlesAttr.ParticlesDataAttr pdAttr) {
        this.pdAttr=pdAttr;
        if (pdAttr!=null) {
            setMaxParticleCount(pdAttr.getMaxCount());
            onetimes=pdAttr.getOnetimes();
        }
    }

    public void setDrawData(PicMoveData picMoveData){
        this.picMoveData=picMoveData;
    }

}
