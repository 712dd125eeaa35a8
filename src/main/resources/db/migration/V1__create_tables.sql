-- Tables as the jOOQ classes under ipc.sven.db declare them. Ids are UUID text.

CREATE TABLE application (
    ID GUID PRIMARY KEY,
    Name VARCHAR(100) NOT NULL
);

CREATE TABLE user (
    ID GUID PRIMARY KEY,
    UserName VARCHAR(255) NOT NULL,
    EmailAddress VARCHAR(150) NOT NULL,
    Role VARCHAR(25) NOT NULL,
    Password VARCHAR(200) NOT NULL,
    Salt VARCHAR(200) NOT NULL,
    IsEnabled INTEGER NOT NULL DEFAULT 1,
    CreatedOn TIMESTAMP NOT NULL,
    CreatedBy VARCHAR(255) NOT NULL,
    LastUpdatedOn TIMESTAMP NOT NULL,
    LastUpdatedBy VARCHAR(255) NOT NULL
);

CREATE TABLE orchid (
    ID GUID PRIMARY KEY,
    Name VARCHAR(100) NOT NULL,
    Uri TEXT NOT NULL,
    IsAvailable INTEGER NOT NULL DEFAULT 0,
    LastAvailable TIMESTAMP,
    LastChecked TIMESTAMP,
    FailureReason TEXT,
    Version VARCHAR(10),
    SharedSecret VARCHAR(512),
    CreatedOn TIMESTAMP NOT NULL,
    CreatedBy VARCHAR(255) NOT NULL,
    LastUpdatedOn TIMESTAMP NOT NULL,
    LastUpdatedBy VARCHAR(255) NOT NULL,
    RtspPort INTEGER NOT NULL,
    RtspProtocol VARCHAR(50) NOT NULL,
    Environment VARCHAR(50) NOT NULL,
    TimeOffset BIGINT NOT NULL DEFAULT 0
);

-- Removing an orchid removes its cached cameras with it.
CREATE TABLE camera (
    ID GUID PRIMARY KEY,
    OrchidID GUID REFERENCES orchid (ID) ON DELETE CASCADE,
    CameraID INTEGER NOT NULL,
    Driver VARCHAR(100) NOT NULL,
    Name VARCHAR(100) NOT NULL,
    Model VARCHAR(100) NOT NULL,
    HostName TEXT NOT NULL,
    IPAddress TEXT NOT NULL,
    Configuration TEXT NOT NULL,
    PrimaryStream TEXT NOT NULL,
    Capabilities TEXT NOT NULL,
    LastArchiveWritten TIMESTAMP NOT NULL,
    LastStreamState VARCHAR(50) NOT NULL
);

-- This installation's own random id (a version 4 UUID), sent to the Orchid devices it registers with.
INSERT INTO application (ID, Name) VALUES (
    lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-4' || substr(lower(hex(randomblob(2))), 2) || '-'
    || substr('89ab', 1 + abs(random()) % 4, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))),
    'ORCHID_FUSION');

-- The admin user has an empty password hash, which no password matches, until new.password sets one.
INSERT INTO user (ID, UserName, EmailAddress, Role, Password, Salt, IsEnabled, CreatedOn, CreatedBy, LastUpdatedOn, LastUpdatedBy) VALUES (
    lower(hex(randomblob(4))) || '-' || lower(hex(randomblob(2))) || '-4' || substr(lower(hex(randomblob(2))), 2) || '-'
    || substr('89ab', 1 + abs(random()) % 4, 1) || substr(lower(hex(randomblob(2))), 2) || '-' || lower(hex(randomblob(6))),
    'admin', 'admin@localhost', 'administrator', '', hex(randomblob(16)), 1,
    CURRENT_TIMESTAMP, 'system', CURRENT_TIMESTAMP, 'system');
