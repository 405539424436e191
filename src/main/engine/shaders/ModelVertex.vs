// Model shader: a mesh with optional texture coordinates, normals, vertex colours and skinning.
uniform mat4 ProjectionMatrix;
uniform mat4 ViewMatrix;
uniform mat4 modelMatrix;
uniform mat4 normalMatrix;      // inverse of the view matrix: its last column is the camera position
uniform mat4 shadowProg;
uniform mat4 boneMatrices[32];
uniform bool isAnimation;

attribute vec3 vertexPositions;
attribute vec2 vertexTextures;
attribute vec3 vertexNormals;
attribute vec4 vertexColors;
attribute vec4 vertexBoneIndices;
attribute vec4 vertexBoneWeights;

varying vec2 texCoord;
varying vec3 worldNormal;
varying vec3 worldPosition;
varying vec4 vertexColor;
varying vec4 shadowCoord;
varying float cameraDistance;

void main()
{
    vec4 position = vec4(vertexPositions, 1.0);
    vec4 normal = vec4(vertexNormals, 0.0);
    if (isAnimation) {
        mat4 skin = boneMatrices[int(vertexBoneIndices.x)] * vertexBoneWeights.x
                  + boneMatrices[int(vertexBoneIndices.y)] * vertexBoneWeights.y
                  + boneMatrices[int(vertexBoneIndices.z)] * vertexBoneWeights.z
                  + boneMatrices[int(vertexBoneIndices.w)] * vertexBoneWeights.w;
        position = skin * position;
        normal = skin * normal;
    }
    vec4 world = modelMatrix * position;
    gl_Position = ProjectionMatrix * ViewMatrix * world;

    worldPosition = world.xyz;
    worldNormal = normalize((modelMatrix * normal).xyz);
    texCoord = vertexTextures;
    vertexColor = vertexColors;
    shadowCoord = shadowProg * world;
    cameraDistance = distance(world.xyz, normalMatrix[3].xyz);
}
