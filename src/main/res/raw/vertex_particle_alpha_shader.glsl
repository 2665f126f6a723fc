// Like the time-alpha particle, with one alphaValue for all particles.
uniform mat4 u_Matrix;
uniform float u_Time;

attribute vec3 a_Position;
attribute vec3 a_Color;
attribute vec3 a_DirectionVector;
attribute float a_ParticleStartTime;
attribute float aPositionSize;

varying vec3 v_Color;

void main() {
    float elapsed = u_Time - a_ParticleStartTime;
    v_Color = a_Color;
    gl_Position = u_Matrix * vec4(a_Position + a_DirectionVector * elapsed, 1.0);
    gl_PointSize = aPositionSize;
}
