// A particle moves from a_Position along a_DirectionVector (GL units per second) from
// a_ParticleStartTime on. alphaRate is its fade-out time in seconds (0: no fade); scaleRate
// grows its size per second.
uniform mat4 u_Matrix;
uniform float u_Time;
uniform float alphaRate;
uniform float scaleRate;

attribute vec3 a_Position;
attribute vec3 a_Color;
attribute vec3 a_DirectionVector;
attribute float a_ParticleStartTime;
attribute float aPositionSize;

varying vec3 v_Color;
varying float v_Alpha;

void main() {
    float elapsed = u_Time - a_ParticleStartTime;
    vec3 position = a_Position + a_DirectionVector * elapsed;
    v_Color = a_Color;
    v_Alpha = alphaRate > 0.0 ? clamp(1.0 - elapsed / alphaRate, 0.0, 1.0) : 1.0;
    gl_Position = u_Matrix * vec4(position, 1.0);
    gl_PointSize = aPositionSize * (1.0 + scaleRate * elapsed);
}
