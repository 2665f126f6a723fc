/*
 * Keeps a fixed-size ring of point particles on the GPU and draws them, with a fading alpha, as
 * OpenGL ES 2.0 points. Each particle is written once, as position, color, direction, start time
 * and size. After that Java never moves it: every frame it only sends the elapsed time, the alpha
 * and the matrix as uniforms. The spawner methods decide when and where particles appear, using
 * the shared lastTime throttle and a shared Random. They funnel through addParticles into
 * addOneParticle, which fills the next ring slot and uploads it. drawFrame spawns, then sets
 * uniforms and attribute pointers, then draws the filled slots.
 */
package com.zenbetix.libwallpaper.programs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;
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

/**
 * 粒子，直接通过时间计算位置
 */
public class ParticleAlphaProgram extends EffectProgram {

    /**
     * Shader uniform and attribute names; the constructor assigns them and uses most of them to
     * look up locations.
     */
    protected final String U_MATRIX;
    protected final String U_TEXTURE_UNIT;
    protected final String U_TIME;
    protected final String A_POSITION;
    protected final String A_COLOR;
    protected final String A_DIRECTION_VECTOR;
    protected final String A_PARTICLE_START_TIME;
    protected final String A_TEXTURE_COORDINATES;
    protected final String A_POSITIONSIZE;
    private static final int BYTES_PER_FLOAT = 4;
    private static final int POSITION_COMPONENT_COUNT = 3;
    private static final int COLOR_COMPONENT_COUNT = 3;
    private static final int VECTOR_COMPONENT_COUNT = 3;
    private static final int PARTICLE_START_TIME_COMPONENT_COUNT = 1;
    private static final int PARTICLE_POINTSIZE = 1;
    /**
     * Floats per particle: 3 position + 3 color + 3 direction + 1 start time + 1 size = 11.
     */
    private static final int TOTAL_COMPONENT_COUNT =
            POSITION_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    +PARTICLE_POINTSIZE;
    /**
     * Byte distance between consecutive particles in the interleaved buffer: 11 floats × 4 bytes =
     * 44.
     */
    private static final int STRIDE =
            (POSITION_COMPONENT_COUNT
                    + COLOR_COMPONENT_COUNT
                    + VECTOR_COMPONENT_COUNT
                    + PARTICLE_START_TIME_COMPONENT_COUNT
                    +PARTICLE_POINTSIZE)
                    * BYTES_PER_FLOAT;

    private final int uMatrixLocation;
    private final int aColorLocation;
    private final int aPositionLocation;
    private final int uTimeLocation;
    private final int aParticleStartTimeLocation;
    private final int aDirectionVectorLocation;
    private final int uTextureUnitLocation;
    private final Random random;
    private int windowWidth;
    private int windowHeigth;
    private float[] resultVector;
    private ArrayList<ParticlesData> particlesDataList;
    /**
     * Ring capacity; with the default of 100 the array holds 1100 floats, and setMaxParticleCount
     * replaces it.
     */
    private int maxParticleCount = 100;
    private VertexArray vertexArray;
    private float[] particles;

    private int a_positionsize;

    /**
     * Number of filled slots, capped at maxParticleCount; draw renders slots 0 to this count minus
     * one.
     */
    private int currentParticleCount;
    /**
     * Slot the next particle is written to; it wraps to 0, so once the ring is full the oldest
     * particle is overwritten.
     */
    private int nextParticle;
    /**
     * Time origin from System.nanoTime; every particle start time and u_Time are seconds since
     * this moment.
     */
    private long firstStartTime;
    private float[] rotationMatrix;
    private float[] directionVector;
    /**
     * Interval between addOneTimeParticles bursts; it defaults to Integer.MAX_VALUE as a float, so
     * no burst fires until initParticlesData sets a real value.
     */
    private float onetimes = Integer.MAX_VALUE;
    /**
     * Time of the last spawn, shared by every spawner method, so calling two of them in the same
     * frame makes them throttle each other.
     */
    private float lastTime = 0f;
    private ParticlesAttr.ParticlesDataAttr pdAttr = null;
    private int alphaValueHandle;
    private PicMoveData picMoveData = null;
    private int textureId = -1;
    private MatrixData matrixData;
    /**
     * Global alpha sent to the shader each frame; addMeteorTest moves it between 0 and 1.
     */
    float alphaValue = 1f;
    float alphaIncreate = -0.01f;

    public ParticleAlphaProgram(Context context) {
        super(context, R.raw.vertex_particle_alpha_shader, R.raw.fragment_particle_alpha_shader);
        this.U_MATRIX = "u_Matrix";
        this.U_TEXTURE_UNIT = "u_TextureUnit";
        this.U_TIME = "u_Time";
        this.A_POSITION = "a_Position";
        this.A_COLOR = "a_Color";
        this.A_DIRECTION_VECTOR = "a_DirectionVector";
        this.A_PARTICLE_START_TIME = "a_ParticleStartTime";
        this.A_TEXTURE_COORDINATES = "a_TextureCoordinates";
        this.A_POSITIONSIZE = "aPositionSize";
        this.resultVector = new float[4];
        this.random = new Random();
        this.rotationMatrix = new float[16];
        this.directionVector = new float[4];
        this.windowWidth = DensityUtil.getWindowWidth();
        this.windowHeigth = DensityUtil.getWindowHeigth();
        this.matrixData = new MatrixData();
        // The particle array and vertex buffer, and the time origin, must exist before any
        // particle is added; this.program comes from the superclass constructor.
        initParticleSystem();
        this.uMatrixLocation = GLES20.glGetUniformLocation(this.program, U_MATRIX);
        this.uTimeLocation = GLES20.glGetUniformLocation(this.program, U_TIME);
        this.uTextureUnitLocation = GLES20.glGetUniformLocation(this.program, U_TEXTURE_UNIT);
        aPositionLocation = GLES20.glGetAttribLocation(this.program, A_POSITION);
        aColorLocation = GLES20.glGetAttribLocation(this.program, A_COLOR);
        aDirectionVectorLocation = GLES20.glGetAttribLocation(this.program, A_DIRECTION_VECTOR);
        aParticleStartTimeLocation = GLES20.glGetAttribLocation(this.program, A_PARTICLE_START_TIME);
        // Uniform for the global alpha, looked up by literal name rather than through a name
        // constant.
        alphaValueHandle = GLES20.glGetUniformLocation(this.program, "alphaValue");
        a_positionsize = GLES20.glGetAttribLocation(this.program, A_POSITIONSIZE);

    }

    /**
     * Writes one particle's 11 floats into slot nextParticle and uploads just that slice. The
     * offset is taken before the index advances. Example with capacity 100: writing slot 99 uses
     * offset 1089, then nextParticle becomes 100 and wraps to 0.
     */
    private void addOneParticle(Geometry.Point position, int color, Geometry.Vector direction, float particleStartTime,float paticleSize) {
        final int particleOffset = nextParticle * TOTAL_COMPONENT_COUNT;
        int currentOffset = particleOffset;
        nextParticle = nextParticle + 1;
        if (currentParticleCount < maxParticleCount) {
            currentParticleCount = currentParticleCount + 1;
        }
        if (nextParticle == maxParticleCount) {
            nextParticle = 0;
        }
        particles[currentOffset++] = position.x;
        particles[currentOffset++] = position.y;
        particles[currentOffset++] = position.z;
        // Color channels are scaled from 0..255 to 0..1.
        particles[currentOffset++] = Color.red(color) / 255f;
        particles[currentOffset++] = Color.green(color) / 255f;
        particles[currentOffset++] = Color.blue(color) / 255f;
        particles[currentOffset++] = direction.x;
        particles[currentOffset++] = direction.y;
        particles[currentOffset++] = direction.z;
        particles[currentOffset++] = particleStartTime;
        particles[currentOffset++] = paticleSize;
        vertexArray.updateBuffer(particles, particleOffset, TOTAL_COMPONENT_COUNT);
    }

    /**
     * Flips the alpha step at the bounds. Because alphaValue starts at 1, the first call replaces
     * the initial -0.01 with -0.005, so a full fade from 1 to 0 takes 200 calls. The <= and >=
     * checks also catch float drift past the bounds.
     */
    private void changeAlphaIncreate() {
        if(alphaValue<=0){
            alphaIncreate = 0.005f;
        }
        if(alphaValue>=1f){
            alphaIncreate = -0.005f;
        }
    }

    /**
     * Called every frame from drawFrame. It steps the alpha, and once more than 0.8 s has passed
     * it emits one particle at a random x on pixel row 0. That particle moves along (-0.2, -0.2,
     * 0) with no angle spread, has speed factor 1 to 2, and has size 150 to 195 in steps of 5.
     * random.nextInt needs windowWidth greater than 0.
     */
    public void addMeteorTest(float currentTime){
        changeAlphaIncreate();
        alphaValue+= alphaIncreate;
        if (currentTime - lastTime > 0.8f) {
            float px = CoordinateConvert.toGLX(random.nextInt(windowWidth));
            float py = CoordinateConvert.toGLY(0);
            Geometry.Point pos = new Geometry.Point(px, py, 0f);
            ParticlesData particlesData = new ParticlesData(pos, Color.rgb(255, 255, 255),
                    new float[]{-0.2f, -0.2f, 0.0f, 0.0f},  0.0f,  1.0f,currentTime,1,random.nextInt(10) * 5.0f + 150.0f);
            addParticles(particlesData);
            lastTime = currentTime;
        }
    }
    /**
     * Emits a burst from the ParticlesDataAttr settings every onetimes seconds. The pixel
     * coordinates take the form nextInt(a) * b + c, so each a must be positive. lastTime advances
     * even when no settings are set.
     */
    public void addOneTimeParticles(float currentTime) {
        if (currentTime - lastTime > onetimes) {
            if (pdAttr != null) {
                float px = CoordinateConvert.toGLX(random.nextInt(pdAttr.getRandonX1()) * pdAttr.getRandonX2() + pdAttr.getRandonX3());
                float py = CoordinateConvert.toGLY(random.nextInt(pdAttr.getRandonY1()) * pdAttr.getRandonY2() + pdAttr.getRandonY3());
                Geometry.Point pos = new Geometry.Point(px, py, 0f);

                ParticlesData particlesData = new ParticlesData(pos, Color.rgb(255, 255, 255),
                        pdAttr.getDirection(),  pdAttr.getAngleVariance(), pdAttr.getSpeedVariance(), 0.0f, pdAttr.getCount(), random.nextInt(pdAttr.getSizeRandon1()) * pdAttr.getSizeRandon2() + pdAttr.getSizeRandon3());
                // Uses the overload that stamps the burst with currentTime rather than the data's
                // own start time.
                addParticles(particlesData, currentTime);
            }
            lastTime = currentTime;
        }
    }

    /**
     * Emits getCount particles from one spot, all with the data's own start time. Each particle's
     * direction is rotated by three random Euler angles, each in [-angleVar/2, angleVar/2)
     * degrees, and then scaled by 1 + r × speedVar with r in [0, 1). Example: speedVar 1 gives
     * speeds 1 to 2 times the base direction.
     */
    public void addParticles(ParticlesData paticlesData) {
        float particleStartTime = paticlesData.getStartTime();
        int count = paticlesData.getCount();
        float angleVar = paticlesData.getAngleVariance();
        float speedVar = paticlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            directionVector= paticlesData.getDirectionVector();

            Matrix.setRotateEulerM(rotationMatrix, 0, ( random.nextFloat()-0.5f )* angleVar,  (random.nextFloat()-0.5f)* angleVar,  (random.nextFloat()-0.5f)* angleVar);
            // The direction is a 4-component vector with w = 0, as multiplyMV requires four
            // floats.
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVar;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0]*speedAdjustment, resultVector[1]*speedAdjustment, resultVector[2]*speedAdjustment);
            addOneParticle(paticlesData.getPosition(), paticlesData.getColor(), thisDirection, particleStartTime,paticlesData.getParticleSize());
        }

    }

    /**
     * Same spreading as the other overload, but every particle uses the given start time instead
     * of the data's.
     */
    public void addParticles(ParticlesData paticlesData, float particleStartTime) {
        int count = paticlesData.getCount();
        float angleVar = paticlesData.getAngleVariance();
        float speedVar = paticlesData.getSpeedVariance();
        for (int i = 0; i < count; i++) {
            directionVector= paticlesData.getDirectionVector();

            Matrix.setRotateEulerM(rotationMatrix, 0, ( random.nextFloat()-0.5f )* angleVar,  (random.nextFloat()-0.5f)* angleVar,  (random.nextFloat()-0.5f)* angleVar);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVar;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0]*speedAdjustment, resultVector[1]*speedAdjustment, resultVector[2]*speedAdjustment);
            addOneParticle(paticlesData.getPosition(), paticlesData.getColor(), thisDirection, particleStartTime,paticlesData.getParticleSize());
        }

    }
    /**
     * Keeps the list and adds exactly one particle per entry, ignoring each entry's count. Entries
     * beyond the ring capacity overwrite earlier ones.
     */
    public void addParticlesList(ArrayList<ParticlesData> particlesDataList){
        this.particlesDataList = particlesDataList;
        for(int i = 0;i<particlesDataList.size();i++){
            ParticlesData particlesData = particlesDataList.get(i);
            float particleStartTime = particlesData.getStartTime();
            float angleVar = particlesData.getAngleVariance();
            float speedVar = particlesData.getSpeedVariance();
            directionVector= particlesData.getDirectionVector();
            Matrix.setRotateEulerM(rotationMatrix, 0, ( random.nextFloat()-0.5f )* angleVar,  (random.nextFloat()-0.5f)* angleVar,  (random.nextFloat()-0.5f)* angleVar);
            Matrix.multiplyMV(resultVector, 0, rotationMatrix, 0, directionVector, 0);
            float speedAdjustment = 1f + random.nextFloat() * speedVar;
            Geometry.Vector thisDirection = new Geometry.Vector(resultVector[0]*speedAdjustment, resultVector[1]*speedAdjustment, resultVector[2]*speedAdjustment);
            addOneParticle(particlesData.getPosition(), particlesData.getColor(), thisDirection, particleStartTime,particlesData.getParticleSize());
        }
    }

    /**
     * Every 0.2 s it emits one particle from a random x on pixel row 0. The particle moves along
     * (0, -0.2, 0) with up to 5 degrees of total spread, and has size 30 to 87 in steps of 3.
     */
    public void addTest(float currentTime){
        if (currentTime - lastTime > 0.2f) {
            float px = CoordinateConvert.toGLX(random.nextInt(windowWidth));
            float py = CoordinateConvert.toGLY(0);
            Geometry.Point pos = new Geometry.Point(px, py, 0f);
            ParticlesData particlesData = new ParticlesData(pos, Color.rgb(255, 255, 255),
                    new float[]{0.0f, -0.2f, 0.0f, 0.0f},  5.0f,  1.0f,currentTime,1,random.nextInt(20) * 3.0f + 30.0f);
            addParticles(particlesData);
            lastTime = currentTime;
        }
    }

    /**
     * Drops all particles by zeroing a fresh array of the current capacity, resetting both ring
     * counters and clearing the GPU buffer with it.
     */
    public void clearParticle() {
        particles = null;
        particles = new float[maxParticleCount
                * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray.clearBuffer(particles);
    }

    public void draw() {
        // Renders filled slots from index 0; this holds because the ring always fills from slot 0
        // upward.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, currentParticleCount);
    }

    @Override
    public void drawFrame() {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // Seconds since firstStartTime. The same value stamps new particles and becomes u_Time, so
        // their age is u_Time minus their start time.
        float currentTime = (System.nanoTime() - firstStartTime) / 1000000000f;
        addMeteorTest(currentTime);

        // Order matters: spawn first so this frame's upload is in the buffer, then bind the
        // program before setting uniforms and attributes, and only then draw.
        useProgram();
        setUniforms(currentTime);
        setAttrib();
        draw();
    }

    public int  getColorAttributeLocation(){
        return aColorLocation;
    }
    public int getDirectionVectorAttributeLocation(){
       return  aDirectionVectorLocation;
    }
    public float[] getFinalMatrix(){
        return matrixData.getFinalMatrix();
    }
    public long getFirstStartTime(){
        return firstStartTime;
    }
    public int getParticleStartTimeAttributeLocation(){
        return aParticleStartTimeLocation;
    }
    public int getPositionAttributeLocation(){
        return  aPositionLocation;
    }
    public int getPositionsizeLocation(){
        return a_positionsize;
    }
    public int getTexture(){return textureId;}

    @Override
    public void initMatrix(float aspectRatio) {
        matrixData.setProjectOrtho(-aspectRatio, aspectRatio, -1f, 1f, 1f, 10f);
        matrixData.setCamera(0f, 0f, 3f, 0f, 0f, 0f, 0f, 1f, 0f);
    }

    public void initParticleSystem() {
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        vertexArray = new VertexArray(particles);
        firstStartTime = System.nanoTime();
    }

    /**
     * Applying settings reallocates the ring to their maximum count, discarding live particles,
     * and enables addOneTimeParticles through onetimes. A null argument changes nothing.
     */
    public void initParticlesData(ParticlesAttr.ParticlesDataAttr particlesData) {
        this.pdAttr = particlesData;
        if(pdAttr!=null){
            setMaxParticleCount(pdAttr.getMaxCount());
            onetimes = pdAttr.getOnetimes();
        }
    }
    /**
     * pushMatrix, popMatrix, setRotation and setTranslate change the matrix state whose final
     * matrix setUniforms sends as u_Matrix.
     */
    public void  popMatrix(){
        matrixData.popMatrix();
    }
    public void  pushMatrix(){
        matrixData.pushMatrix();
    }

    /**
     * Points each attribute into the interleaved buffer at component offsets 0, 3, 6, 9 and 10,
     * all sharing the 44-byte stride.
     */
    public void setAttrib(){
        vertexArray.setVertexAttribPointer(0, getPositionAttributeLocation(), POSITION_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT, getColorAttributeLocation(), COLOR_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT, getDirectionVectorAttributeLocation(), VECTOR_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT, getParticleStartTimeAttributeLocation(), PARTICLE_START_TIME_COMPONENT_COUNT, STRIDE);
        vertexArray.setVertexAttribPointer(POSITION_COMPONENT_COUNT + COLOR_COMPONENT_COUNT + VECTOR_COMPONENT_COUNT + PARTICLE_START_TIME_COMPONENT_COUNT, getPositionsizeLocation(), PARTICLE_POINTSIZE, STRIDE);

    }
    public void setDrawData(PicMoveData drawData){
        this.picMoveData = drawData;
    }
    /**
     * Replaces the array and vertex buffer with empty ones of the new size and resets the ring, so
     * existing particles vanish. A count of 0 would leave nothing drawable, and a negative count
     * fails on the array allocation.
     */
    public void setMaxParticleCount(int maxParticleCount){
        this.maxParticleCount  = maxParticleCount;
        particles = new float[maxParticleCount * TOTAL_COMPONENT_COUNT];
        nextParticle = 0;
        currentParticleCount = 0;
        vertexArray =  new VertexArray(particles);

    }

    public void setRotation(float angle){
        matrixData.rotate(angle, 0.0f, 0.0f, 1.0f);
    }
    public void setTexture(Bitmap bitmap) {
        // Uploads the bitmap and keeps the returned texture name; until a texture is set,
        // textureId stays -1.
        textureId = OpenGLUtils.loadTexture(bitmap, OpenGLUtils.NO_TEXTURE);
    }
    public void setTextureId(int textureId) {
        //传入单一的textureid
        this.textureId=textureId;
    }

    public void setTranslate(float x, float y, float z){
        matrixData.translate(x, y, z);
    }

    public void setUniforms(float currentTime) {
        GLES20.glUniformMatrix4fv(uMatrixLocation, 1, false, getFinalMatrix(), 0);
        GLES20.glUniform1f(uTimeLocation, currentTime);
        GLES20.glUniform1f(alphaValueHandle, alphaValue);
        // The texture is bound to unit 0, and u_TextureUnit is set to 0 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(uTextureUnitLocation, 0);
    }
    /**
     * Every 0.1 s it emits one particle within 100 pixel rows of the window height. The particle
     * moves along (0, 0.2, 0) and has size 15 to 33 in steps of 2.
     */
    public void timeTest(float currentTime){
        if (currentTime - lastTime > 0.1f) {
            float px = CoordinateConvert.toGLX(random.nextInt(windowWidth));
            float py = CoordinateConvert.toGLY(windowHeigth-random.nextInt(100));
            Geometry.Point pos = new Geometry.Point(px, py, 0f);
            ParticlesData particlesData = new ParticlesData(pos, Color.rgb(255, 255, 255),
                    new float[]{0.0f, 0.2f, 0.0f, 0.0f},  0.0f,  1.0f,currentTime,1,random.nextInt(10) * 2.0f + 15.0f);
            addParticles(particlesData);
            lastTime = currentTime;
        }
    }

}
